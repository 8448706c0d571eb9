/*
 * Manages rewarded ads from the Google Mobile Ads SDK. It keeps a list of ad unit ids, tries them
 * one at a time until one loads, and shows the loaded ad in the current activity. Load and show
 * events go to the one registered RewardedListener. becameForeground copies the ids into a working
 * queue and calls loadRewardedAd. loadAd1 tries the first id, and loadAd2 walks the rest after a
 * failure. When the queue runs out, AdCenterManager is asked to load the next position for
 * rewardedType. init must run first, because loading uses the stored application context.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.AdRequestUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.activity.RewardedDialogActivity;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobAdEntity;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RewardedAdSpsixManager  {

  /**
   * Creates the shared manager lazily; synchronized so that two threads making the first call at
   * once cannot build two instances.
   */
  public static synchronized RewardedAdSpsixManager instance() {
    if (rewardedAdManager == null) {
      rewardedAdManager = new RewardedAdSpsixManager();
    }
    return rewardedAdManager;
  }

  private static RewardedAdSpsixManager rewardedAdManager;
  /**
   * Stays null until init runs; every RewardedAd.load call passes it.
   */
  private Context context;

  /**
   * Set only by becameForeground with a non-null activity; used both to show the ad and to start
   * the reward dialog.
   */
  private Activity currentActivity;

  /**
   * Set when full-screen content appears and cleared on dismissal; while true, showRewardedAd
   * returns without doing anything.
   */
  private boolean isShowingAd = false;

  /**
   * Time in epoch milliseconds of the last successful load; isAdAvailable measures the ad's age
   * from it.
   */
  private long loadAdTime = 0;

  /**
   * Holds the ad loaded by loadAd1 from the first queued id; rewardedAd2 holds one loaded by
   * loadAd2 from a later id, and dismissal clears both.
   */
  private RewardedAd rewardedAd1;
  private RewardedAd rewardedAd2;
  /**
   * True while a load chain is in flight; further loadRewardedAd calls only report loading again
   * instead of sending another request.
   */
  private boolean isLoadingAd;

  /**
   * Configured ids; they are copied into mLoadIdList, which is used up from the front by
   * remove(0).
   */
  private List<String> mIdList = new ArrayList<>();

  private List<String> mLoadIdList = new ArrayList<>();

  /**
   * Id of the most recent request. The callbacks read this field rather than a captured value, so
   * logs and reports name whichever id was dequeued last.
   */
  private String currentAdId;

  private RewardedListener rewardedAdListener;
  /**超时就不管了*/
  private boolean isTimeOut = false;
  /**是否响应了广告返回的回调*/
  private boolean isLoadFinish = false;
  /**
   * Passed to every listener event and to AdCenterManager when moving on to the next position.
   */
  private String rewardedType;

  private RewardedAdSpsixManager() {

  }

  public RewardedAdSpsixManager init(Application application) {
    context = application.getApplicationContext();
    return this;
  }

  public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
    this.rewardedAdListener = rewardedAdListener;
  }

  public void unregisterRewardedAdListener() {
    this.rewardedAdListener = null;
  }

  /**
   * Replaces the whole list with one id, whereas addRewardedId appends; duplicate ids are kept and
   * each one is tried.
   */
  public RewardedAdSpsixManager addOneRewardedId(String admobOpenAdId) {
    mIdList.clear();
    mIdList.add(admobOpenAdId);
    return this;
  }
  public RewardedAdSpsixManager addRewardedId(String admobOpenAdId) {
    mIdList.add(admobOpenAdId);
    return this;
  }

  /**
   * 当前页面切换到前台调用
   */
  public void becameForeground(Activity activity) {
    // Both flags are reset before the null check, so a call with a null activity still clears them
    // but starts no load.
    isTimeOut = false;
    isLoadFinish = false;
    if (activity == null) {
      return;
    }
    this.currentActivity = activity;
    // The queue is refilled so that each foreground pass retries every id in order. With ids [A,
    // B, C], A goes through loadAd1, then B and C through loadAd2 as each one fails.
    mLoadIdList.clear();
    mLoadIdList.addAll(mIdList);
    loadRewardedAd();
  }

  public void loadRewardedAd() {
    Log.i("RewardedAd", "loadRewardedAd.");
    // A usable cached ad is reported as loaded at once, without a new request.
    if (isAdAvailable()) {
      onAdLoaded();
      return;
    }
    AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd, "RewardedAd");
    if (isLoadingAd) {
      onAdLoading();
      return;
    }
    isLoadingAd = true;
    onAdLoading();
    // If the queue is empty, remove(0) throws. The catch clears the loading flag and passes
    // control to the next position.
    try {
      loadAd1();
    } catch (Exception e) {
      isLoadingAd = false;
      AdCenterManager.getInstance().loadNextRewardedSpsixAdPosition(rewardedType);
    }
  }

  private void loadAd1() {
    Log.i("RewardedAd", "loadAd1.");
    currentAdId = mLoadIdList.remove(0);
    AdLogHelper.logAppend(new StringBuilder("admob rewarded start load currentAdId="), currentAdId);
    RewardedAd.load(context, currentAdId,
        AdRequestUtils.createAdRequest(), new RewardedAdLoadCallback() {
          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
            LogUtils.log("admob rewarded onAdFailedToLoad getMediationAdapterClassName" + "rewarded = " + null+" , id="+currentAdId+",error = "+loadAdError.toString());
            LogUtils.log("admob rewarded onAdFailedToLoad isTimeOut="+isTimeOut+",loadAdError="+loadAdError.toString());
            // Records that the SDK answered this request before any timeout check is made.
            isLoadFinish = true;
            // If a timeout was flagged, this late failure is ignored apart from resetting the
            // flag, and isLoadingAd and the queue stay as they are.
            if (isTimeOut) {
              isTimeOut = false;
              return;
            }
            isLoadingAd = false;
            // With ids [A, B], a failure of A leaves [B] queued, so loadAd2 tries B; with only
            // [A], the chain goes to the next position.
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
              AdCenterManager.getInstance().loadNextRewardedSpsixAdPosition(rewardedType);
            } else {
              loadAd2();
            }
            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
          }

          @Override
          public void onAdLoaded(@NonNull RewardedAd ad) {
            AdLogHelper.logRewardedAd("loadAd1, onAdLoaded = ", ad, "RewardedAd");
            rewardedAd1 = ad;
            // Attaching the shared callback means dismissal or a failed show clears this slot, so
            // a used ad is not shown again.
            rewardedAd1.setFullScreenContentCallback(fullScreenContentCallback);
            String className = ad.getResponseInfo().getMediationAdapterClassName();
            if (!TextUtils.isEmpty(className)) {
              LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassName" + "rewarded = " + className+", id = "+currentAdId);
            } else {
              LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassName" + "rewarded = " + null+" , id = "+currentAdId);
            }
            LogUtils.log("admob rewarded onAdLoaded isTimeOut="+isTimeOut+",currentAdId="+currentAdId);
            isLoadFinish = true;
            // A success that arrives after a flagged timeout is kept in rewardedAd1 but is not
            // reported to the listener.
            if (isTimeOut) {
              isTimeOut = false;
              return;
            }
            isLoadingAd = false;
            // Starts the four-hour window that isAdAvailable checks.
            loadAdTime = new Date().getTime();
            RewardedAdSpsixManager.this.onAdLoaded();
            // Reported as a show as soon as the ad loads, before any display.
            ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
          }
        });
  }

  private void loadAd2() {
    Log.i("RewardedAd", "loadAd2.");
    // Each failure dequeues the next id and recurses, so the chain ends on a success or when the
    // queue is empty.
    currentAdId = mLoadIdList.remove(0);
    RewardedAd.load(context, currentAdId,
        AdRequestUtils.createAdRequest(), new RewardedAdLoadCallback() {
          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.i("RewardedAd", "loadAd2, onAdFailedToLoad = " + loadAdError);
            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
            // While ids are still queued, the next one is tried;
            // the last failure moves on to the next position.
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
              isLoadingAd = false;
              AdCenterManager.getInstance().loadNextRewardedSpsixAdPosition(rewardedType);
            } else {
              loadAd2();
            }
          }

          @Override
          public void onAdLoaded(@NonNull RewardedAd ad) {
            AdLogHelper.logRewardedAd("loadAd2, onAdLoaded = ", ad, "RewardedAd");
            rewardedAd2 = ad;
            rewardedAd2.setFullScreenContentCallback(fullScreenContentCallback);
            // Unlike loadAd1, this path does not check isTimeOut or set isLoadFinish before
            // reporting success.
            isLoadingAd = false;
            loadAdTime = new Date().getTime();
            RewardedAdSpsixManager.this.onAdLoaded();
            ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
          }
        });
  }

  /**
   * Check if ad was loaded less than n hours ago.
   */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    // For example, an ad loaded 3 hours ago gives 10,800,000 ms, which is below 4 × 3,600,000 =
    // 14,400,000, so it counts as fresh; at 5 hours it does not.
    long dateDifference = AdRequestUtils.currentTimeMillis() - loadAdTime;
    long numMilliSecondsPerHour = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  /**
   * Check if ad exists and can be shown.
   */
  public boolean isAdAvailable() {
    // Either slot can satisfy the check, but both share the single loadAdTime.
    return (rewardedAd1 != null || rewardedAd2 != null) && wasLoadTimeLessThanNHoursAgo(4);
  }

  public void showRewardedAd() {
    AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, "RewardedAd");
    if (isShowingAd) {
      return;
    }
    Log.i("RewardedAd", "showRewardedAd, rewardedAd1 = " + rewardedAd1);
    Log.i("RewardedAd", "showRewardedAd, rewardedAd2 = " + rewardedAd2);
    // rewardedAd1 takes priority. If neither slot holds an ad, the call does nothing.
    if (rewardedAd1 != null) {
      // When a reward dialog is required, the dialog activity is started with 10 instead of
      // showing the ad here.
      if (AdCenterManager.getInstance().isNeedRewardDialogShow()) {
        RewardedDialogActivity.start(currentActivity, 10);
      }else {
        showRewardedAdNext();
      }
    } else if (rewardedAd2 != null) {
      rewardedAd2.show(currentActivity,
          new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
              Log.i("RewardedAd", "rewardedAd2, onUserEarnedReward.");
              // The amount comes from the SDK's RewardItem and is forwarded together with
              // rewardedType.
              onEarnedReward(rewardItem.getAmount());
            }
          });
    }
  }

  public void showRewardedAdNext() {
    // Calls show on rewardedAd1 without a null check, so callers must make sure that slot holds an
    // ad.
    rewardedAd1.show(currentActivity,
        new OnUserEarnedRewardListener() {
          @Override
          public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            Log.i("RewardedAd", "rewardedAd1, onUserEarnedReward.");
            onEarnedReward(rewardItem.getAmount());
          }
        });
  }

  private void onAdLoading() {
    Log.i("RewardedAd", "onAdLoading.");
    if (rewardedAdListener != null) {
      rewardedAdListener.onRewardedAdLoading();
    }
  }

  private void onAdLoaded() {
    Log.i("RewardedAd", "onAdLoaded.");
    if (rewardedAdListener != null) {
      // A new AdmobAdEntity carrying the current rewardedType is built for each notification.
      AdEntity entity = new AdmobAdEntity();
      entity.setRewardedType(rewardedType);
      rewardedAdListener.onRewardedAdLoaded(entity);
    }
  }

  private void onAdFailedToLoad() {
    Log.i("RewardedAd", "onAdFailedToLoad.");
    if (rewardedAdListener != null) {
      rewardedAdListener.onRewardedAdFailedToLoad();
    }
  }

  /**
   * Public, and also reached from the content callback after dismissal or a failed show.
   */
  public void onAdClosed() {
    Log.i("RewardedAd", "onAdClosed.");
    if (rewardedAdListener != null) {
      rewardedAdListener.onRewardedAdClosed(rewardedType);
    }
  }

  private void onEarnedReward(int num) {
    Log.i("RewardedAd", "onEarnedReward.");
    if (rewardedAdListener != null) {
      rewardedAdListener.onUserEarnedReward(num, rewardedType);
    }
  }

  /**
   * One callback instance is shared by both slots, so whichever ad is shown, its end clears both
   * references.
   */
  private FullScreenContentCallback fullScreenContentCallback =
      new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
          // Called when fullscreen content is dismissed.
          isShowingAd = false;
          // Set the ad reference to null so you don't show the ad a second time.
          rewardedAd1 = null;
          rewardedAd2 = null;
          // Clearing the loading flag lets the next loadRewardedAd start a fresh chain.
          isLoadingAd = false;
          onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
          // Called when fullscreen content failed to show.
          onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
          // Called when fullscreen content is shown.
          isShowingAd = true;
          // The listener learns of the display only here, once the SDK reports the content as
          // shown.
          if (rewardedAdListener != null) {
            rewardedAdListener.onAdShow();
          }
        }
      };

  private void timeOutOperate() {
    isTimeOut = false;
    new Handler(Looper.getMainLooper()).postDelayed(
        new Runnable() {
          @Override
          public void run() {
            if (isLoadFinish) {
              return;
            }
            isTimeOut = true;
            isLoadingAd = false;
            LogUtils.log("admob rewarded timeout");
            ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
              AdCenterManager.getInstance().loadNextRewardedSpsixAdPosition(rewardedType);
            } else {
              loadAd2();
            }
          }
        }, AdConstants.AD_TIMEOUT_DELAY);
  }

  /**
   * Returns this so it can be chained with init and the id setters before loading.
   */
  public RewardedAdSpsixManager setRewardedType(String rewardedType) {
    this.rewardedType = rewardedType;
    return this;
  }
}
