// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.internal;

import android.util.Log;

public final class je
{
  public static void b(String message, Throwable error)
  {
    Log.e("Ads", message, error);
  }
}
