/*
 * Loads and shows one AdMob interstitial, trying an ordered list of ad unit ids one after another
 * and reporting progress to a RewardedListener. becameForeground stores the activity and posts
 * preload to the main looper. preload copies idList into preloadIdList, and loadNext takes ids
 * from the front until one loads. When the queue runs out, control passes to AdCenterManager. A
 * loaded ad waits in interstitialAd until show presents it. The full-screen callback then clears
 * the ad and flags and starts a new preload, so the loading flags and the ad reference are shared
 * by the load callback, the show callback and preload.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobNormalInterstitialAdEntity;
import com.vt.lib.adcenter.listener.InterstitialShowListener;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached only through instance(), which creates one shared object lazily under the class lock and
 * returns it on every call.
 */
public class InterstitialAdNormalSpthreeManager {

    /**
     * Ordered ad unit ids set by callers; preload copies it, so changes apply from the next
     * preload cycle.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Working queue that loadNext consumes from the front; whether it is empty decides if a load
     * failure ends the current cycle.
     */
    private List<String> preloadIdList = new ArrayList<>();

    private boolean enableShow = false;
    /**
     * Blocks preload from starting a second chain; cleared on a successful load, on failure with
     * an empty queue, or on dismissal.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;

    private Application application;
    private Activity mainActivity;
    private InterstitialAd interstitialAd;
    private String currentInterstitialId;

    private RewardedListener mRewardedListener;
    private String rewardedType;

    private static InterstitialAdNormalSpthreeManager interstitialAdManager = null;

    public static synchronized InterstitialAdNormalSpthreeManager instance() {
        if (interstitialAdManager == null) {
            interstitialAdManager = new InterstitialAdNormalSpthreeManager();
        }
        return interstitialAdManager;
    }

    private InterstitialAdNormalSpthreeManager() {

    }

    public InterstitialAdNormalSpthreeManager init(Application application) {
        this.application = application;

        return this;
    }

    public InterstitialAdNormalSpthreeManager addInterstitialAd(String id) {
        idList.add(id);

        return this;
    }

    /**
     * Replaces rather than appends: after addInterstitialAd("a"), addInterstitialAd("b") and
     * addOneInterstitialAd("c"), the chain is just ["c"].
     */
    public InterstitialAdNormalSpthreeManager addOneInterstitialAd(String id) {
        idList.clear();
        idList.add(id);

        return this;
    }

    public InterstitialAdNormalSpthreeManager setRewardedType(String type) {
        rewardedType = type;
        return this;
    }

    public void setRewardedListener(RewardedListener rewardedListener) {
        mRewardedListener = rewardedListener;
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }

    public void setShowingAd(boolean isShowingAd) {
        this.isShowingAd = isShowingAd;
    }

    /**
     * Milliseconds, as passed to postDelayed, so preload runs about 10 ms after becameForeground.
     */
    private static final int AD_LOAD_DELAY_TIME = 10;
    private long startLoadTime;
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;

    /**
     * The timeout flags are reset even for a null activity, but nothing loads without an activity,
     * because mainActivity is the context for both load and show.
     */
    public void becameForeground(Activity activity) {
        startLoadTime = System.currentTimeMillis();
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }

        mainActivity = activity;
        if (!enableShow) {
            enableShowAd();
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                preload();
            }
        }, AD_LOAD_DELAY_TIME);
    }

    private InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Only the last id ends the cycle; otherwise isLoadingAd stays true while loadNext
            // tries the next id, so preload cannot start a parallel chain.
            if (preloadIdList.isEmpty()) {
                isLoadingAd = false;
            }
            LogUtils.log("admob interstitialadapter onAdFailedToLoad getMediationAdapterClassName = null" + " , id=" + currentInterstitialId + ",error = " + loadAdError.toString());
            Log.i("InterstitialAd", "onAdFailedToLoad, loadAdError = " + loadAdError);
            Log.i("InterstitialAd", "onAdFailedToLoad, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
            Log.i("InterstitialAd", "onAdFailedToLoad, isLoadingAd = " + isLoadingAd);
            LogUtils.log("admob interstitial onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());

            isLoadFinish = true;
            // A result arriving after the timeout was already handled is ignored
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }

            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "interstitial", currentInterstitialId, "admob");
            // Either requests the next queued id or, when none remain, hands the rewardedType over
            // to AdCenterManager.
            loadNext();
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            Log.i("InterstitialAd", "onAdLoaded, interstitialAd = " + interstitialAd);

            // The ad is stored and its callback attached before the listener hears of it, so show
            // can present it and dismissal can reset state.
            InterstitialAdNormalSpthreeManager.this.interstitialAd = interstitialAd;
            InterstitialAdNormalSpthreeManager.this.interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            LogUtils.log("admob interstitial onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
            ResponseInfo responseInfo = interstitialAd.getResponseInfo();
            String adapterClassName = responseInfo.getMediationAdapterClassName();
            if (!TextUtils.isEmpty(adapterClassName)) {
                LogUtils.log("admob interstitialadapter onAdLoaded getMediationAdapterClassName = " + adapterClassName + ", id = " + currentInterstitialId);
            } else {
                LogUtils.log("admob interstitialadapter onAdLoaded getMediationAdapterClassName = null" + " , id = " + currentInterstitialId);
            }

            isLoadFinish = true;
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }

            // The listener gets a new entity tagged with the current rewardedType; the loaded ad
            // itself stays here for show.
            if (mRewardedListener != null) {
                AdEntity adEntity = new AdmobNormalInterstitialAdEntity();
                adEntity.setRewardedType(rewardedType);
                mRewardedListener.onRewardedAdLoaded(adEntity);
            }
            // isLoadingAd is cleared, but preload still returns early while interstitialAd is
            // non-null, so no second ad is loaded.
            isLoadingAd = false;
        }
    };

    private void loadNext() {
        LogUtils.log("InterstitialAd loadNext, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
        if (!preloadIdList.isEmpty()) {
            try {
                // remove(0) consumes the id, so each id is tried at most once per cycle. With ids
                // [a, b]: a fails and b is loaded; b then fails, the queue is empty, isLoadingAd
                // becomes false, and the handoff runs.
                currentInterstitialId = preloadIdList.remove(0);
                LogUtils.log("admob interstitial start load currentInterstitialId=" + currentInterstitialId);
                InterstitialAd.load(mainActivity, currentInterstitialId, new AdRequest.Builder().build(), interstitialAdLoadCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AdCenterManager.getInstance().loadNextRewardedSpthreeAdPosition(this.rewardedType);
        }
    }

    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;
                LogUtils.log("admob interstitial timeout");
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId, "admob");

                if (preloadIdList.isEmpty()) {
                    isLoadingAd = false;
                }
                loadNext();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * Returns early while a chain is running or an ad is already held, so repeated foreground
     * events do not reload.
     */
    private void preload() {
        AdLogHelper.logAppendBool(new StringBuilder("InterstitialAd preload, isLoadingAd = "), isLoadingAd);
        if (isLoadingAd) {
            return;
        }
        LogUtils.log("InterstitialAd preload, interstitialAd = " + interstitialAd);
        if (interstitialAd != null) {
            LogUtils.log("admob interstitial, interstitialAd is exist");
            return;
        }
        isLoadingAd = true;
        // Clearing before copying restarts the cycle from the first configured id, whatever the
        // previous cycle left in the queue.
        preloadIdList.clear();
        preloadIdList.addAll(idList);
        loadNext();
    }

    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.i("InterstitialAd", "onAdDismissedFullScreenContent.");
            // Drops the shown ad and resets every flag before calling preload; otherwise the
            // isLoadingAd or interstitialAd checks in preload would block loading a fresh ad.
            isShowingAd = false;
            enableShow = false;
            isLoadingAd = false;
            interstitialAd = null;
            preload();

            // Listeners receive the close first and then a reward with amount 0, for any
            // dismissal, without checking how long the ad ran.
            if (mRewardedListener != null) {
                mRewardedListener.onRewardedAdClosed(rewardedType);
            }

            if (mRewardedListener != null) {
                mRewardedListener.onUserEarnedReward(0, rewardedType);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            Log.i("InterstitialAd", "onAdFailedToLoad, adError = " + adError.getMessage());
            // A failed show is handled as a dismissal, so state is reset, a new preload starts,
            // and the listener still gets the close and reward calls.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.i("InterstitialAd", "onAdFailedToLoad.");
            // enableShow is cleared once the ad is on screen; becameForeground sets it again on
            // the next foreground event.
            isShowingAd = true;
            enableShow = false;

            // onRewardedAdLoading is called before onAdShow, each guarded separately.
            if (mRewardedListener != null) {
                mRewardedListener.onRewardedAdLoading();
            }

            if (mRewardedListener != null) {
                mRewardedListener.onAdShow();
            }
        }
    };

    public void enableShowAd() {
        enableShow = true;
    }

    public void disableShowAd() {
        enableShow = false;
    }

    /**
     * Needs a loaded ad and an activity from becameForeground. Success is reported right after
     * interstitialAd.show is called, before the SDK confirms display through
     * onAdShowedFullScreenContent, and enableShow is not checked.
     */
    public void show(InterstitialShowListener listener) {
        LogUtils.log("InterstitialAd show, interstitialAd = " + interstitialAd);
        LogUtils.log("InterstitialAd show, mainActivity = " + mainActivity);
        if (interstitialAd != null && mainActivity != null) {
            interstitialAd.show(mainActivity);
            if (listener != null) {
                listener.onShowSuccess();
            }
            LogUtils.log("admob interstitial show success");
        } else {
            if (listener != null) {
                listener.onShowFailed();
            }
            LogUtils.log("admob interstitial show failed");
        }
    }

    /**
     * Only drops the ad reference; the flags stay as they are, so the next preload loads again
     * unless a chain is still marked as loading.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

}
