// Plain stand-in for the Google Mobile Ads SDK (not served): only the members the ad center calls.
package com.google.android.gms.ads.nativead;

/** No members: the ad center only passes it from the ad to its media view. */
public class MediaContent {
}
