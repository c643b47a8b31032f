// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.internal;

import android.content.Context;

/** Makes the web view that shows an ad. */
public abstract class lg
{
  public abstract lf a(Context context, lt scene, int width, boolean videoEnabled, asi sceneSizeEventEmitter, ls wrapper);
}
