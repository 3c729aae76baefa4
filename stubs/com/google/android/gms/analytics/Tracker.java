// Stand-in for Google Play services' analytics tracker, which is not rebuilt here: it sends nothing.
package com.google.android.gms.analytics;

/**
 * Has no methods, unlike the real Tracker.
 */
public class Tracker {
}
