// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.internal;

/** Marks the SDK's own classes. */
public @interface beg {}
