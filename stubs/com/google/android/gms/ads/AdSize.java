// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize
{
  private final int widthDp;
  private final int heightDp;

  public AdSize(int widthDp, int heightDp)
  {
    this.widthDp = widthDp;
    this.heightDp = heightDp;
  }

  public int getHeightInPixels(Context context)
  {
    // Negative special sizes scale as plain numbers here, unlike the SDK.
    return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
  }

  public int getWidthInPixels(Context context)
  {
    return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
  }
}
