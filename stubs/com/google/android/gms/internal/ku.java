// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.internal;

import android.content.Context;

/** An ad web view built from what its factory passes. */
public class ku
  implements lf
{
  public final Context context;
  public final boolean videoEnabled;
  public final String settings;
  public final ls wrapper;
  public final lu client;

  public ku(Context context, boolean videoEnabled, String settings, ls wrapper, lu client)
  {
    this.context = context;
    this.videoEnabled = videoEnabled;
    this.settings = settings;
    this.wrapper = wrapper;
    this.client = client;
  }
}
