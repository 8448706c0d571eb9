// Plain stand-in for the Google Mobile Ads SDK (not served): what its full-screen ads share.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** An ad unit's full-screen ad: its callback, and show as StandIn runs it. */
public abstract class StandInFullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void showAd() {
        StandIn.show(callback, null);
    }

    /** The reward, one item, comes only when a test set StandIn.watchedToEnd. */
    protected void showRewarded(OnUserEarnedRewardListener listener) {
        StandIn.show(callback, () -> listener.onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "reward";
            }
        }));
    }
}
