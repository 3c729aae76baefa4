// Stand-in for Google Play services' interstitial ad, which is not rebuilt here: it shows no ad.
package com.google.android.gms.ads;

/**
 * Has no members, unlike the real class.
 */
public class InterstitialAd {
}
