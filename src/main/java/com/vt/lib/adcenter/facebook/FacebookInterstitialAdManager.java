/*
 * Loads Facebook ads SDK interstitials by trying a list of placement IDs in turn, and opens
 * AdPreparingActivity once one loads. A single shared instance keeps the IDs set through
 * addInterstitialId or addOneInterstitialId. becameForeground records the activity and, after a
 * 2-second delay, copies those IDs into a work queue and starts loading. Each load takes the next
 * ID, arms a timeout and moves on to the next ID on error or timeout, until the queue is empty.
 * The isTimeOut and isLoadFinish flags make a callback that arrives after its timeout get ignored,
 * and showAd displays the loaded ad.
 */
package com.vt.lib.adcenter.facebook;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.listener.InterstitialShowListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.ui.AdPreparingActivity;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FacebookInterstitialAdManager {
    private static FacebookInterstitialAdManager facebookInterstitialAdManager;
    private InterstitialAd mInterstitial;
    /**
     * Configured IDs. They are never consumed; each foreground copies them into mLoadIdList.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Work queue, consumed from the front by loadInterstitialAd.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * isAlreadyLoaded is set only by a valid onAdLoaded and gates startPreparingActivity.
     * isTimeOut is set when the timer fires, so the late callback for that same load is dropped.
     */
    private boolean isAlreadyLoaded, isTimeOut;
    /**
     * Set by either load callback, so the pending timer does nothing when it fires.
     */
    private boolean isLoadFinish;
    private static final int AD_LOAD_DELAY_TIME = 2000;
    private Activity mainActivity;
    /**
     * True from onInterstitialDisplayed until onInterstitialDismissed. While it is set, no new
     * load starts and the preparing screen is not opened.
     */
    private boolean isAlreadyShowed;
    private String currentInterstitialId;

    public static synchronized FacebookInterstitialAdManager instance() {
        if (facebookInterstitialAdManager == null) {
            facebookInterstitialAdManager = new FacebookInterstitialAdManager();
        }
        return facebookInterstitialAdManager;
    }

    public FacebookInterstitialAdManager() {
        isTimeOut = false;
        isLoadFinish = false;
    }

    private void loadInterstitialAd() {
        // This ends the sequence. For example, with IDs [A, B], A fails and B is tried, then B
        // fails and the empty queue stops it.
        if (ListUtil.isNullOrEmpty(mLoadIdList) || mainActivity == null || isAlreadyShowed) return;

        currentInterstitialId = mLoadIdList.remove(0);

        // The previous ad is released before it is replaced. This also lets the timer's identity
        // check see that a newer ad has taken over.
        destroy();
        mInterstitial = new InterstitialAd(mainActivity, currentInterstitialId);
        AdLogHelper.logAppend(new StringBuilder("facebook interstitial start load currentInterstitialId="), currentInterstitialId);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                isAlreadyShowed = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Resetting both flags after dismissal lets the next foreground load run and open
                // the preparing screen again.
                isAlreadyLoaded = false;
                isAlreadyShowed = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                isAlreadyLoaded = false;
                LogUtils.log("facebook interstitial onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + adError.getErrorMessage());
                isLoadFinish = true;
                // The timer has already moved to the next ID. Returning here avoids starting a
                // second load for the same step, and clears the flag for the next attempt.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                ReporterController.getInstance().adLoadFailed("interstitial", currentInterstitialId, String.valueOf(adError.getErrorCode()),"facebook");
                loadInterstitialAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                //先检查ad是否已失效
                if (ad.isAdInvalidated()) {
                    LogUtils.log("facebook interstitial onAdLoaded ad is invalidated");
                    return;
                }
                isAlreadyLoaded = true;
                LogUtils.log("facebook interstitial onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
                isLoadFinish = true;
                // A load that finishes after its timeout does not open the preparing screen,
                // because the timer has already moved on.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                startPreparingActivity();
            }

            @Override
            public void onAdClicked(Ad ad) {
                ReporterController.getInstance().adClick("interstitial", currentInterstitialId,"facebook");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // The timer is armed after mInterstitial is assigned, so its snapshot refers to this ad.
        timeOutOperate();
        mInterstitial.loadAd(mInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    private void timeOutOperate() {
        isTimeOut = false;
        isLoadFinish = false;
        // The snapshot lets the runnable notice that a newer load replaced this ad; in that case
        // it does nothing.
        final InterstitialAd timedAd = mInterstitial;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish || timedAd != mInterstitial) return;
                isTimeOut = true;
                LogUtils.log("facebook interstitial timeout");
                isAlreadyLoaded = false;
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId,"facebook");
                loadInterstitialAd();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    public FacebookInterstitialAdManager addOneInterstitialId(String adId) {
        // This replaces the whole list with one ID, while addInterstitialId appends and keeps
        // duplicates.
        mIdList.clear();
        mIdList.add(adId);
        return this;
    }

    public FacebookInterstitialAdManager addInterstitialId(String adId) {
        mIdList.add(adId);
        return this;
    }

    /**
     * The application is not used; the method only returns this so calls can be chained.
     */
    public FacebookInterstitialAdManager init(Application application) {
        return this;
    }

    public void showAd(InterstitialShowListener listener) {
        if (mInterstitial != null && mInterstitial.isAdLoaded()) {
            //再次检查ad是否过期
            if(mInterstitial.isAdInvalidated()){
                listener.onShowFailed();
                LogUtils.log("facebook interstitial show failed");
                return;
            }
            // Success is reported as soon as show() is called, not when the display callback
            // arrives.
            mInterstitial.show();
            listener.onShowSuccess();
            LogUtils.log("facebook interstitial show success");
        } else {
            listener.onShowFailed();
            LogUtils.log("facebook interstitial show failed");
        }
    }

    public void becameForeground(Activity activity) {
        isTimeOut = false;
        isLoadFinish = false;
        // With a null activity, the earlier mainActivity is kept and no load is scheduled.
        if (activity == null) return;
        mainActivity = activity;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each foreground refills the queue and restarts from the first configured ID.
                mLoadIdList.clear();
                mLoadIdList.addAll(mIdList);
                loadInterstitialAd();
            }
        }, AD_LOAD_DELAY_TIME);
    }

    public void startPreparingActivity(){
        // This needs an ad that is loaded and not already on screen. The show is reported before
        // the activity starts.
        if(!isAlreadyLoaded || isAlreadyShowed) return;
        ReporterController.getInstance().adShow("interstitial", currentInterstitialId,"facebook");
        AdPreparingActivity.start(mainActivity, 2);
    }

    public void destroy(){
        // The field is set to null, so a repeated call does nothing.
        if(mInterstitial != null){
            mInterstitial.destroy();
            mInterstitial = null;
        }
    }
}
