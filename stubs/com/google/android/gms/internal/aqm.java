// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/** Holds an ad view's listener, sizes and unit id. */
public final class aqm
{
  private AdListener listener;
  private AdSize[] sizes;
  private String adUnitId;

  public void a(AdListener listener)
  {
    this.listener = listener;
  }

  public AdListener b()
  {
    return listener;
  }

  public void a(AdSize[] sizes)
  {
    this.sizes = sizes;
  }

  /** The first size, or null when none is set. */
  public AdSize c()
  {
    return (sizes == null || sizes.length == 0) ? null : sizes[0];
  }

  public void a(String adUnitId)
  {
    this.adUnitId = adUnitId;
  }

  public String e()
  {
    return adUnitId;
  }
}
