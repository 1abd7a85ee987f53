/* Stand-in for Google Mobile Ads' interstitial (an outside ad service): MainActivity only hands one on, unset. */
package com.google.android.gms.ads;

/**
 * Empty, unlike the real ad class, which loads and shows ads.
 */
public class InterstitialAd {
}
