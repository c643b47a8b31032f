// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

/** The listener type of a mediation ad mapper; nothing is called on it. */
public class i {}
