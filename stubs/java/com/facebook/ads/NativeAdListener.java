// Plain stand-in for Meta Audience Network (not served): only the members the ad center calls.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
