// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.internal;

/** An ad web view. */
public interface lf {}
