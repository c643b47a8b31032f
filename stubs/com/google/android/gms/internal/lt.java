// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.internal;

/** The scene an ad web view is made for: plain values it is given. */
public class lt
{
  /** The scene's settings; d() is the one an ad web view takes. */
  public static class a
  {
    private final String d;

    public a(String d)
    {
      this.d = d;
    }

    public String d()
    {
      return d;
    }
  }

  private final a u;
  private final Object k;
  private final String i;
  private final Object c;

  public lt(a u, Object k, String i, Object c)
  {
    this.u = u;
    this.k = k;
    this.i = i;
    this.c = c;
  }

  public a u()
  {
    return u;
  }

  public Object k()
  {
    return k;
  }

  public String i()
  {
    return i;
  }

  public Object c()
  {
    return c;
  }
}
