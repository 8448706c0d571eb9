/*
 * Loads AdMob interstitial ads for a rewarded position by trying configured unit ids in order,
 * keeping at most one loaded ad. becameForeground posts preload to the main thread; preload copies
 * idList into preloadIdList and calls loadNext, which pops one id per load. Each load result
 * either stores the ad and notifies the rewarded listener, or advances to the next id. An empty
 * queue makes AdCenterManager load the next rewarded position. When the shown ad is dismissed, or
 * fails to show, it is released and a fresh preload starts.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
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

public class InterstitialAdNormalManager {
    private static final int AD_LOAD_DELAY_TIME = 10;
    private static InterstitialAdNormalManager interstitialAdManager;
    private String currentInterstitialId;
    private String rewardedType;
    /**
     * Configured ids, kept in insertion order with duplicates; preload copies them, so edits only
     * take effect on the next round.
     */
    private List<String> idList = new ArrayList<String>();
    /**
     * Per-round queue emptied from the front; when empty, the callbacks know no fallback id is
     * left.
     */
    private List<String> preloadIdList = new ArrayList<String>();
    private long startLoadTime;
    private boolean enableShow = false;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    /**
     * Raised by the timeout runnable so the late callback for the abandoned id is ignored; that
     * callback lowers it again.
     */
    private boolean isTimeOut = false;
    /**
     * Set by both load callbacks; the timeout runnable does nothing once it is true.
     */
    private boolean isLoadFinish = false;
    private Application application;
    private Activity mainActivity;
    private RewardedListener mRewardedListener;

    @Nullable
    private InterstitialAd interstitialAd;

    private InterstitialAdNormalManager() {
    }

    public static synchronized InterstitialAdNormalManager instance() {
        if (interstitialAdManager == null) {
            interstitialAdManager = new InterstitialAdNormalManager();
        }
        return interstitialAdManager;
    }

    public InterstitialAdNormalManager init(Application application) {
        this.application = application;
        return this;
    }

    public void becameForeground(final Activity mainActivity) {
        // Timeout flags reset before the null check, so a null activity still clears them but
        // starts no load and keeps the old activity.
        startLoadTime = System.currentTimeMillis();
        isTimeOut = false;
        isLoadFinish = false;
        if (mainActivity == null)
            return;
        this.mainActivity = mainActivity;
        if (!enableShow)
            enableShowAd();
        // Preload is deferred by 10 milliseconds onto the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                preload();
            }
        },AD_LOAD_DELAY_TIME);

    }


    //释放已加载的广告
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    public InterstitialAdNormalManager addInterstitialAd(String id) {
        idList.add(id);
        return this;
    }

    /**
     * Replaces the whole id list with one id, whereas addInterstitialAd appends.
     */
    public InterstitialAdNormalManager addOneInterstitialAd(String id) {
        idList.clear();
        idList.add(id);
        return this;
    }

    public void disableShowAd() {
        this.enableShow = false;
    }

    public void enableShowAd() {
        this.enableShow = true;
    }

    /**
     * 预加载广告
     */
    private void preload() {
        AdLogHelper.logAppendBool(new StringBuilder("InterstitialAd preload, isLoadingAd = "), isLoadingAd);
        // A running round or an unshown ad stops a new round from starting.
        if (isLoadingAd) {
            return;
        }
        LogUtils.log("InterstitialAd preload, interstitialAd = " + interstitialAd);
        if (interstitialAd != null)
        {
            LogUtils.log("admob interstitial, interstitialAd is exist");
            return;
        }
        isLoadingAd = true;
        preloadIdList.clear();
        //添加一份已有插屏id的副本
        preloadIdList.addAll(idList);
        //开启循环加载操作
        loadNext();
    }

    /**
     * 取下一个id继续加载，如果没有则交给下一个广告位
     */
    private void loadNext() {
        LogUtils.log("InterstitialAd loadNext, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
        // This branch leaves isLoadingAd unchanged; the failure and timeout paths clear it
        // themselves when the queue is empty. AdCenterManager is then asked for the next rewarded
        // position for rewardedType.
        if (preloadIdList.isEmpty()) {
            AdCenterManager.getInstance().loadNextRewardedAdPosition(this.rewardedType);
            return;
        }
        //依次获取插屏id来加载
        try {
            // With idList [A, B], A loads first; B is tried only if A fails or times out; after B
            // the position is handed off.
            currentInterstitialId=preloadIdList.remove(0);
            LogUtils.log("admob interstitial start load currentInterstitialId="+currentInterstitialId);
            InterstitialAd.load(mainActivity, currentInterstitialId, new AdRequest.Builder().build(), interstitialAdLoadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告加载回调
     */
    private InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            Log.i(InterstitialAd.class.getSimpleName(), "onAdLoaded, interstitialAd = " + interstitialAd);
            // The ad is stored and wired to the show callback before the timeout check, so even a
            // late ad stays held and makes preload skip until it is shown or destroyed.
            InterstitialAdNormalManager.this.interstitialAd = interstitialAd;
            InterstitialAdNormalManager.this.interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            LogUtils.log("admob interstitial onAdLoaded isTimeOut="+isTimeOut+",currentInterstitialId="+currentInterstitialId);
            String getMediationAdapterClassName=interstitialAd.getResponseInfo().getMediationAdapterClassName();
            if(!TextUtils.isEmpty(getMediationAdapterClassName)) {
                LogUtils.log("admob interstitial adapter onAdLoaded getMediationAdapterClassName = " + getMediationAdapterClassName + ", id = " + currentInterstitialId);
            }
            else {
                LogUtils.log("admob interstitial adapter onAdLoaded getMediationAdapterClassName = null" + " , id = " + currentInterstitialId);
            }
            isLoadFinish = true;
            // A late result is not reported to the listener, and isLoadingAd keeps its current
            // value.
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }
            if (mRewardedListener!=null) {
                AdEntity rewardedInterstitialAdEntity=new AdmobNormalInterstitialAdEntity();
                // The entity names the id that actually loaded and the rewardedType it serves.
                rewardedInterstitialAdEntity.setAdId(currentInterstitialId);
                rewardedInterstitialAdEntity.setRewardedType(rewardedType);
                LogUtils.log("admob interstitial onAdLoaded onRewardedAdLoaded rewardedType = " + rewardedType);
                mRewardedListener.onRewardedAdLoaded(rewardedInterstitialAdEntity);
            }
            isLoadingAd = false;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // Clears the loading flag only for the last id; otherwise the round continues through
            // loadNext.
            if (preloadIdList.isEmpty()) {
                isLoadingAd = false;
            }
            LogUtils.log("admob interstitial adapter onAdFailedToLoad getMediationAdapterClassName = null" + " , id=" + currentInterstitialId + ",error = " + adError.toString());
            Log.i(InterstitialAd.class.getSimpleName(), "onAdFailedToLoad, loadAdError = " + adError);
            Log.i(InterstitialAd.class.getSimpleName(), "onAdFailedToLoad, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
            Log.i(InterstitialAd.class.getSimpleName(), "onAdFailedToLoad, isLoadingAd = " + isLoadingAd);
            LogUtils.log("admob interstitial onAdFailedToLoad isTimeOut="+isTimeOut+",loadAdError="+adError.toString());
            isLoadFinish = true;
            // A timed-out id was already skipped by the runnable, so returning here keeps the
            // queue from advancing twice.
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }
            AdLogHelper.logLoadError(adError, ReporterController.getInstance(), "interstitial", currentInterstitialId, "admob");

            loadNext();
        }
    };

    /**
     * 广告播放回调
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.i(InterstitialAd.class.getSimpleName(), "onAdDismissedFullScreenContent.");
            isShowingAd = false;
            // State is reset and the ad dropped first, since preload refuses to start while an ad
            // is held or a load is flagged.
            enableShow = false;
            isLoadingAd = false;
            interstitialAd = null;
            preload();
            // Closed is reported before a reward of 0, and both come after the next preload has
            // begun.
            if (mRewardedListener !=null)
                mRewardedListener.onRewardedAdClosed(rewardedType);
            if (mRewardedListener!=null)
                mRewardedListener.onUserEarnedReward(0, rewardedType);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            Log.i(InterstitialAd.class.getSimpleName(), "onAdFailedToLoad, adError = " + adError.getMessage());
            // A failure to show is handled as a dismissal: same reset, same reload, same listener
            // calls.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.i(InterstitialAd.class.getSimpleName(), "onAdFailedToLoad.");
            isShowingAd = true;
            enableShow = false;
            // The listener gets onRewardedAdLoading followed by onAdShow once the ad is on screen.
            if (mRewardedListener !=null)
                mRewardedListener.onRewardedAdLoading();
            if (mRewardedListener!=null)
                mRewardedListener.onAdShow();
        }
    };

    /**
     * 用于显示广告
     */
    public void show(InterstitialShowListener listener) {
        LogUtils.log("InterstitialAd show, interstitialAd = " + interstitialAd);
        LogUtils.log("InterstitialAd show, mainActivity = " + mainActivity);
        // Requires a loaded ad and an activity; onShowSuccess fires immediately after the SDK
        // call, not on confirmation, and the ad is released only on dismissal.
        if ((interstitialAd != null) && mainActivity != null) {
            interstitialAd.show(mainActivity);
            if (listener != null)
                listener.onShowSuccess();
            LogUtils.log("admob interstitial show success");
        } else {
            if (listener != null)
                listener.onShowFailed();
            LogUtils.log("admob interstitial show failed");
        }
    }


    public void setShowingAd(boolean showingAd) {
        isShowingAd = showingAd;
    }

    public void setRewardedListener(RewardedListener rewardedListener) {
        mRewardedListener = rewardedListener;
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }

    public InterstitialAdNormalManager setRewardedType(String rewardedType){
        this.rewardedType=rewardedType;
        return this;
    }

    /**
     * 加载超时处理
     */
    private void timeOutOperate() {
        // Schedules a single check after AdConstants.AD_TIMEOUT_DELAY against the load now in
        // flight.
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // An unfinished load is abandoned: the late callback will be ignored, the timeout
                // is reported, and loadNext moves to the next id or hands off.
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
}
