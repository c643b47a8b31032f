// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

public class AdListener
{
  public void onAdLoaded() {}

  public void onAdFailedToLoad(int errorCode) {}
}
