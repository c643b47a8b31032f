// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds
{
  /** Start-up with the app id; the stand-in reaches no network. */
  public static void initialize(Context context, String applicationId)
  {
    Log.d("MobileAds", "started for " + applicationId);
  }
}
