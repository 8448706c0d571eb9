package com.vt.lib.adcenter.listener;

import com.vt.lib.adcenter.entity.AdEntity;

/**
 * Lifecycle of a rewarded ad, from loading through show and reward to close. onRewardedAdClosed
 * receives a caller-supplied from string.
 */
public interface RewardedListener {

    /**
     * Rewarded Ad request load time
     */
    void onRewardedAdLoading();

    /**
     * Rewarded Ad loaded success
     *
     * @param ad ad
     */
    void onRewardedAdLoaded(AdEntity ad);

    /**
     * Rewarded Ad not loaded
     */
    void onRewardedAdFailedToLoad();

    /**
     * Rewarded Ad show
     */
    void onAdShow();

    /**
     * Rewarded Ad watch end and user earned reward
     *
     * @param amount amount
     * @param type   type
     */
    void onUserEarnedReward(int amount, String type);

    /**
     * Rewarded Ad was closed
     */
    void onRewardedAdClosed(String from);
}
