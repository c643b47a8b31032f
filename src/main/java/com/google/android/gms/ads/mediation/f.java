/*
 * Holds plain state for subclasses: two flags written by a(boolean) and b(boolean) and read back
 * by a() and b(), a listener kept by a(i) and returned by g(), a Bundle from c(), and views from
 * d() and f(). The View-taking methods a, b and c and the method e do nothing here and can be
 * overridden.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.beg;

@beg
public class f
{
  protected boolean a;
  protected boolean b;
  protected View d;
  private View e;
  private com.google.android.gms.ads.i listener;
  private boolean g;
  /**
   * c() returns this same Bundle, not a copy, so changes made through it by callers are kept here.
   */
  protected Bundle c = new Bundle();
  
  public void a(View adView) {}
  
  public final void a(com.google.android.gms.ads.i listener)
  {
    this.listener = listener;
  }
  
  public final void a(boolean started)
  {
    this.a = started;
  }
  
  public final boolean a()
  {
    return a;
  }
  
  public void b(View adView) {}
  
  public final void b(boolean paused)
  {
    this.b = paused;
  }
  
  public final boolean b()
  {
    return b;
  }
  
  public final Bundle c()
  {
    return c;
  }
  
  public void c(View adView) {}
  
  public View d()
  {
    return d;
  }
  
  public void e() {}
  
  public final View f()
  {
    return e;
  }
  
  public final com.google.android.gms.ads.i g()
  {
    return listener;
  }
  
  public boolean h()
  {
    return g;
  }
}
