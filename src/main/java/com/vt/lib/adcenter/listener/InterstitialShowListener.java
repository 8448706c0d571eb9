/*
 * Callback pair telling whether an interstitial ad was shown or failed to show.
 */
package com.vt.lib.adcenter.listener;

public interface InterstitialShowListener {
    /**
     * 广告展现成功
     */
    void onShowSuccess();

    /**
     * 广告展现失败
     */
    void onShowFailed();
}
