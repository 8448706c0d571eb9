/*
 * Singleton that loads one AppLovin MaxRewardedAd for a rewarded slot and relays its events to a
 * single RewardedListener. Configuration goes through init, addOneRewardedId and setRewardedType.
 * becameForeground then refills the load queue and calls loadRewardedAd. loadRewardedAd reports an
 * already-ready ad, reports loading if a load is in progress, or starts loadAd. loadAd pops the
 * next id and attaches a listener whose results update isLoadingAd and rewardedAd. When a load
 * fails and the queue is empty, the rewardedType is passed to
 * AdCenterManager.loadNextRewardedAdPosition. Showing goes through showRewardedAd or
 * showRewardedAdWithPlacement, and only when isAdAvailable is true.
 */
package com.vt.lib.adcenter.applovin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.ApplovinRewardedAdEntity;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplovinRewardedAdManager {
  private static final String TAG = "RewardedAd";

  private Context context;
  /**
   * Lazily created single instance returned by instance().
   */
  private static ApplovinRewardedAdManager rewardedAdManager;

  /**
   * Ids set by addOneRewardedId; becameForeground copies them into mLoadIdList, which loadAd
   * consumes from the front.
   */
  private List<String> mIdList = new ArrayList<>();
  private List<String> mLoadIdList = new ArrayList<>();
  private Activity currentActivity;
  private MaxRewardedAd rewardedAd;
  /**
   * Wall-clock milliseconds of the last successful load, set in onAdLoaded.
   */
  private long loadAdTime = 0;
  private String rewardedType;
  private String currentAdId;

  private RewardedListener rewardedAdListener;
  /**
   * True from the moment loadRewardedAd starts a load until a load result arrives or the ad is
   * displayed.
   */
  private boolean isLoadingAd = false;
  private boolean isShowingAd = false;

  private boolean isTimeOut = false;
  private boolean isLoadFinish = false;

  private String placement;

  private ApplovinRewardedAdManager() {}

  /**
   * Synchronized so concurrent first calls still create only one instance.
   */
  public static synchronized ApplovinRewardedAdManager instance() {
    if (ApplovinRewardedAdManager.rewardedAdManager == null) {
      ApplovinRewardedAdManager.rewardedAdManager = new ApplovinRewardedAdManager();
    }
    return ApplovinRewardedAdManager.rewardedAdManager;
  }

  /**
   * Requires a non-empty mLoadIdList and a set currentActivity. remove(0) on an empty list throws
   * IndexOutOfBoundsException. becameForeground fills both before it gets here.
   */
  private void loadAd() {
    Log.i(TAG, "loadAd1.");
    currentAdId = mLoadIdList.remove(0);
    AdLogHelper.logAppend(new StringBuilder("applovin rewarded start load currentAdId="),currentAdId);
    rewardedAd = MaxRewardedAd.getInstance(currentAdId, currentActivity);
    rewardedAd.setListener(new MaxRewardedAdListener() {
      @Override
      public void onAdLoaded(MaxAd maxAd) {
        Log.i(TAG, "loadAd1, onAdLoaded = " + rewardedAd);
        LogUtils.log("applovin rewarded onAdLoaded isTimeOut=" + isTimeOut+",currentAdId="+currentAdId);
        try {
          String networkName = maxAd.getNetworkName();
          if (!TextUtils.isEmpty(networkName)) {
            LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = " + networkName + ", id = " + currentAdId);
          } else {
            LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = null , id = " + currentAdId);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Set before the timeout check so both outcomes record that the load ended.
        isLoadFinish = true;
        if(isTimeOut){
          isTimeOut = false;
          return;
        }
        // Clearing isLoadingAd lets later loadRewardedAd calls take the ready-ad path instead of
        // the loading path.
        isLoadingAd = false;
        loadAdTime = (new Date()).getTime();
        ApplovinRewardedAdManager.this.onAdLoaded();

        ReporterController.getInstance().adShow("rewarded", currentAdId, "applovin");
      }

      @Override
      public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.i(TAG, "loadAd1, onAdFailedToLoad = " + error);
        LogUtils.log("applovin rewarded adapter onAdLoadFailed id=" + currentAdId +",error = "+ error.toString());
        LogUtils.log("applovin rewarded onAdFailedToLoad isTimeOut=" + isTimeOut+",loadAdError=" + error.toString());
        isLoadFinish = true;
        if(isTimeOut){
          isTimeOut = false;
          return;
        }
        isLoadingAd = false;
        // If ids remain, only a failure is reported, and the next id waits for the next loadAd.
        // With the single id from addOneRewardedId, the queue is always empty here, so the next
        // position is loaded.
        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
          AdCenterManager.getInstance().loadNextRewardedAdPosition(rewardedType);
        } else {
          onAdFailedToLoad();
        }
        AdLogHelper.logMaxError(error, ReporterController.getInstance(), "rewarded", currentAdId, "applovin");
      }

      @Override
      public void onAdClicked(MaxAd maxAd) {

      }

      // Dropping rewardedAd makes isAdAvailable false, so the next show needs a fresh load. The
      // listener's closed callback fires from onAdHidden, when the ad is actually closed.
      @Override
      public void onAdDisplayed(MaxAd maxAd) {
        isShowingAd = false;
        ApplovinRewardedAdManager.this.rewardedAd = null;
        isLoadingAd = false;

        if (rewardedAdListener != null) {
          rewardedAdListener.onAdShow();
        }
      }

      @Override
      public void onAdHidden(MaxAd maxAd) {
        ApplovinRewardedAdManager.this.onAdClosed();
      }

      @Override
      public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // A display failure clears the ad and flags as a display would, then reports a close so
        // the listener sees one end path.
        isShowingAd = false;
        ApplovinRewardedAdManager.this.rewardedAd = null;
        isLoadingAd = false;
        ApplovinRewardedAdManager.this.onAdClosed();
      }

      @Override
      public void onUserRewarded(MaxAd ad, MaxReward reward) {
        Log.i(TAG, "rewardedAd1, onUserEarnedReward.");
        // The reward amount is passed along with rewardedType.
        ApplovinRewardedAdManager.this.onEarnedReward(reward.getAmount());
      }
    });

    rewardedAd.loadAd();
  }

  /**
   * Each relay helper below does nothing when no listener is registered.
   */
  private void onAdClosed() {
    Log.i(TAG, "onAdClosed.");
    if (rewardedAdListener != null) {
      rewardedAdListener.onRewardedAdClosed(rewardedType);
    }
  }

  private void onAdFailedToLoad() {
    Log.i(TAG, "onAdFailedToLoad.");
    if (rewardedAdListener != null) {
      rewardedAdListener.onRewardedAdFailedToLoad();
    }
  }

  private void onAdLoaded() {
    Log.i(TAG, "onAdLoaded.");
    if (rewardedAdListener != null) {
      // A new entity is built on each call with the current id and type. loadRewardedAd also calls
      // this for an ad that is already ready.
      AdEntity adEntity = new ApplovinRewardedAdEntity();
      adEntity.setAdId(currentAdId);
      adEntity.setRewardedType(rewardedType);
      rewardedAdListener.onRewardedAdLoaded(adEntity);
    }
  }

  private void onAdLoading() {
    Log.i(TAG, "onAdLoading.");
    if (rewardedAdListener != null) {
      rewardedAdListener.onRewardedAdLoading();
    }
  }

  private void onEarnedReward(int rewardItem) {
    Log.i(TAG, "onEarnedReward.");
    if (rewardedAdListener != null) {
      rewardedAdListener.onUserEarnedReward(rewardItem, rewardedType);
    }
  }

  private void timeOutOperate(){
    isTimeOut = false;
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if(isLoadFinish){
          return;
        }
        isTimeOut = true;
        isLoadingAd = false;
        LogUtils.log("applovin rewarded timeout");
        ReporterController.getInstance().adTimeout("rewarded", currentAdId, "applovin");
        AdCenterManager.getInstance().loadNextRewardedAdPosition(rewardedType);
      }
    },AdConstants.AD_TIMEOUT_DELAY);
  }

  /**
   * Replaces the id list with exactly this one id. mLoadIdList is untouched until becameForeground
   * runs.
   */
  public ApplovinRewardedAdManager addOneRewardedId(String adId,String placement) {
    mIdList.clear();
    mIdList.add(adId);
    this.placement = placement;
    return this;
  }

  /**
   * The flags are reset even when the activity is null. The queue and activity are left as they
   * were in that case.
   */
  public void becameForeground(Activity activity) {
    LogUtils.log("applovin rewarded becameForeground");
    isTimeOut = false;
    isLoadFinish = false;
    if (activity == null) {
      LogUtils.log("applovin rewarded becameForeground activity is null");
      return;
    }
    currentActivity = activity;
    mLoadIdList.clear();
    mLoadIdList.addAll(mIdList);
    loadRewardedAd();
  }

  public ApplovinRewardedAdManager init(Application application) {
    context = application.getApplicationContext();
    return this;
  }

  /**
   * False before any load and after a display or display failure, because rewardedAd is nulled
   * then.
   */
  public boolean isAdAvailable() {
    return rewardedAd != null && rewardedAd.isReady();
  }

  public void loadRewardedAd() {
    Log.i(TAG, "loadRewardedAd.");

    // A ready ad is reported again as loaded instead of being reloaded.
    if (isAdAvailable()) {
      onAdLoaded();
      return;
    }
    AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd,TAG);
    // A second call during a load only repeats the loading report and never starts a parallel
    // load.
    if (isLoadingAd) {
      onAdLoading();
      LogUtils.log("applovin rewarded loadRewardedAd  ad is already loading");
      return;
    }
    // Set before loadAd so a call made during loading sees it.
    isLoadingAd = true;
    onAdLoading();
    loadAd();
  }

  /**
   * Only one listener is kept; registering replaces the previous one.
   */
  public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
    this.rewardedAdListener = rewardedAdListener;
  }

  public ApplovinRewardedAdManager setRewardedType(String rewardedType) {
    this.rewardedType = rewardedType;
    return this;
  }

  /**
   * Uses the placement stored by addOneRewardedId when it is non-empty. If no ad is ready, nothing
   * is shown and no callback fires.
   */
  public void showRewardedAd() {

    AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, TAG);
    if (isShowingAd) {
      return;
    }

    Log.i(TAG, "showRewardedAd, rewardedAd = " + rewardedAd);
    if (isAdAvailable()) {
      if (!TextUtils.isEmpty(placement)) {
        rewardedAd.showAd(placement);
        AdLogHelper.logAppend(new StringBuilder("applovin interstitial show placement = "),placement);
      } else {
        rewardedAd.showAd();
        LogUtils.log("applovin interstitial show placement is null");
      }
    }
  }

  /**
   * Same as showRewardedAd, but the placement comes from the argument and the stored one is
   * ignored.
   */
  public void showRewardedAdWithPlacement(String adPlacement) {
    AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, TAG);
    if (isShowingAd) {
      return;
    }

    Log.i(TAG, "showRewardedAd, rewardedAd = " + rewardedAd);
    if (isAdAvailable()) {
      if (!TextUtils.isEmpty(adPlacement)) {
        rewardedAd.showAd(adPlacement);
        LogUtils.log("applovin interstitial show placement = " + adPlacement);
      } else {
        rewardedAd.showAd();
        LogUtils.log("applovin interstitial show placement is null");
      }
    }
  }

  public void unregisterRewardedAdListener() {
    this.rewardedAdListener = null;
  }
}
