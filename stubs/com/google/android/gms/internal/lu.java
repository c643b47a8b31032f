// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.internal;

import android.content.Context;

/** The parts of a scene that an ad web view's client reads. */
public class lu
{
  public final Context context;
  public final Object k;
  public final String i;
  public final asi sceneSizeEventEmitter;
  public final Object c;

  public lu(Context context, Object k, String i, asi sceneSizeEventEmitter, Object c)
  {
    this.context = context;
    this.k = k;
    this.i = i;
    this.sceneSizeEventEmitter = sceneSizeEventEmitter;
    this.c = c;
  }
}
