/*
 * Keeps one process-wide manager that loads and shows AdMob rewarded ads for a configured list of
 * ad unit ids, and reports each stage to a registered RewardedListener. After ids and a type are
 * set, becameForeground copies the ids into a work queue and starts loadRewardedAd. That call
 * tries the first id through loadAd1 and, after each failure, the next queued id through loadAd2;
 * once the queue is empty, AdCenterManager is asked to move to the next rewarded position for the
 * same type. A loaded ad sits in one of two slots and counts as usable for four hours.
 * showRewardedAd needs an activity from an earlier becameForeground, and the shared full-screen
 * callback empties both slots when the ad closes or fails to show.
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
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.activity.RewardedDialogActivity;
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

public class RewardedAdSponeManager {
    /**
     * Lazily created by the synchronized instance(), so every caller shares this one manager and
     * its load state.
     */
    private static RewardedAdSponeManager rewardedAdManager;
    private Activity currentActivity;
    private Context context;
    private String rewardedType;

    // rewarded 广告
    private RewardedAd rewardedAd1;
    /**
     * rewardedAd1 holds an ad loaded from the first queued id, and this field holds one loaded
     * from any later id; showRewardedAd prefers rewardedAd1.
     */
    private RewardedAd rewardedAd2;
    /**
     * Guards against starting a second load chain while one is running; it is cleared on success,
     * when the queue is used up, on timeout and on dismissal.
     */
    private boolean isLoadingAd;
    private boolean isShowingAd;
    /**
     * Epoch millis of the last successful load; at zero, isAdAvailable reports false unless a slot
     * is already filled.
     */
    private long loadAdTime=0;

    /**
     * Configured ids; copied, not consumed, on each foreground entry.
     */
    private List<String> mIdList=new ArrayList<>();
    /**
     * Work queue that loadAd1 and loadAd2 consume from the front with remove(0), so it shrinks by
     * one per attempt.
     */
    private List<String> mLoadIdList=new ArrayList<>();

    private RewardedListener rewardedAdListener;
    private String currentAdId;
    /**
     * Set by the timer in timeOutOperate when a load outlives the delay, so that the late callback
     * in loadAd1 is dropped instead of being handled twice.
     */
    private boolean isTimeOut = false;

    /**
     * Marks that loadAd1 got any result; the timer reads it to decide whether a timeout happened.
     */
    private boolean isLoadFinish=false;


    private RewardedAdSponeManager() {
    }

    /**
     * 单例
     */
    public synchronized static RewardedAdSponeManager instance(){
        // Check-then-create runs inside the synchronized method, so two threads cannot build two
        // managers.
        if(rewardedAdManager==null){
            rewardedAdManager=new RewardedAdSponeManager();
        }
        return rewardedAdManager;
    }

    /**
     * Keeps the application context, which RewardedAd.load needs; call this before any load.
     */
    public RewardedAdSponeManager init(Application application){
        this.context = application.getApplicationContext();
        return this;
    }

    /**
     * 添加广告Id
     */
    public RewardedAdSponeManager addRewardedId(String id){
        mIdList.add(id);
        return this;
    }

    /**
     * Replaces the whole id list with this single id, unlike addRewardedId, which appends.
     */
    public RewardedAdSponeManager addOneRewardedId(String id){
        mIdList.clear();
        mIdList.add(id);
        return this;
    }

    /**
     * @param rewardedType 激励广告类型
     */
    public RewardedAdSponeManager setRewardedType(String rewardedType){
        this.rewardedType = rewardedType;
        return this;
    }


    //进入前台时重新加载激励广告
    public void becameForeground(Activity currentActivity){
        // Flags are reset before the null check, so a null activity still clears timeout state but
        // starts no load and keeps the previous activity.
        isTimeOut = false;
        isLoadFinish=false;

        if(currentActivity==null){return;}
        this.currentActivity = currentActivity;

        // Refills the queue from the configured ids. For example, ids [A, B] give a queue of [A,
        // B], and every foreground entry restarts from A.
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);

        loadRewardedAd();

    }

    /**
     * rewarded Ad 是否加载广告是否已经超过了4个小时，期间广告是否已经加载
     */
    public boolean isAdAvailable() {
        // A filled slot alone is not enough: the ad must also be under four hours old, per
        // wasLoadTimeLessThanNHoursAgo.
        return (rewardedAd1 != null || rewardedAd2!=null) && wasLoadTimeLessThanNHoursAgo(4);
    }


    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");

        // A usable cached ad is announced as loaded right away, with no new request.
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }

        Log.i("RewardedAd", "loadRewardedAd, isLoadingAd = " + isLoadingAd);

        // A load already in flight only triggers another loading notice, so duplicate calls do not
        // queue duplicate requests.
        if (isLoadingAd) {
            onAdLoading();
            return;
        }

        isLoadingAd = true;
        onAdLoading();

        try {
            // With an empty queue, remove(0) in loadAd1 throws, which lands in the catch below and
            // hands off to the next ad position.
            loadAd1();
        } catch (Exception e) {
            // 无广告位
            isLoadingAd = false;
            AdCenterManager.getInstance().loadNextRewardedSponeAdPosition(rewardedType);
        }
    }

    public void registerRewardedAdListener(RewardedListener rewardedListener) {
        this.rewardedAdListener = rewardedListener;
    }

    /**
     * 页面关闭后的操作
     */
    public void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if(null!=rewardedAdListener){
            this.rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    public void unregisterRewardedAdListener() {
        this.rewardedAdListener = null;
    }



    /**
     * 广告事件处理
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

        // Clearing both slots and isLoadingAd means the next loadRewardedAd always starts a fresh
        // request instead of reusing a shown ad.
        @Override
        public void onAdDismissedFullScreenContent() {
            // Set the ad reference to null so you don't show the ad a second time.
            isShowingAd = false;
            rewardedAd1 = null;
            rewardedAd2 = null;
            isLoadingAd = false;
            onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // A failed show is handled as a dismissal, so the slots are freed and the listener
            // still gets onRewardedAdClosed.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when ad is shown.
            isShowingAd = true;
            if(rewardedAdListener!=null){
                rewardedAdListener.onAdShow();
            }
        }

    };

    /**
     * 广告加载事件
     */
    private void loadAd1() {
        Log.i("RewardedAd", "loadAd1.");
        // currentAdId is shared with loadAd2 and the timer, so the callbacks below log and report
        // whichever id was taken last.
        currentAdId=mLoadIdList.remove(0);

        AdLogHelper.logAppend(new StringBuilder("admob rewarded start load currentAdId="), currentAdId);
        RewardedAd.load(context, currentAdId,
                AdRequestUtils.createAdRequest(), new RewardedAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);

                        LogUtils.log("admob rewarded onAdFailedToLoad getMediationAdapterClassName"+ "rewarded" + " = " + "null"
                                + " , id="+currentAdId
                                +",error = "+loadAdError.toString()

                        );

                        LogUtils.log("admob rewarded onAdFailedToLoad isTimeOut="
                                +isTimeOut+",loadAdError="+loadAdError.toString());
                        // Set for both outcomes, so the pending timer in timeOutOperate sees the
                        // load as finished.
                        isLoadFinish=true;

                        // If the timer already fired, it has moved on to the next id or position;
                        // this late result is ignored and the flag reset for the next load.
                        if(isTimeOut){
                            isTimeOut = false;
                            return;
                        }

                        isLoadingAd = false;


                        // Example: queue [A, B, C]. Here A has failed, leaving [B, C], so loadAd2
                        // tries B next; if the queue were empty, the next ad position would load
                        // instead.
                        if(ListUtil.isNullOrEmpty(mLoadIdList)) {
                            AdCenterManager.getInstance().loadNextRewardedSponeAdPosition(rewardedType);
                        }else {
                            loadAd2();
                        }

                        AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded",currentAdId,"admob");
                    }



                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        Log.i("RewardedAd", "loadAd1,"+" onAdLoaded = " + rewardedAd);
                        rewardedAd1 = rewardedAd;
                        // Attaching the shared callback is what later clears the slots and
                        // notifies the listener when the ad closes.
                        rewardedAd1.setFullScreenContentCallback(fullScreenContentCallback);


                        // The adapter class name shows which mediation network filled the request;
                        // an empty value is logged as the literal null.
                        String adapterClassName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
                        if (!TextUtils.isEmpty(adapterClassName)) {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassName" + "rewarded" + " = " + adapterClassName
                                    +", id = "+currentAdId);
                        }else{
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassName" + "rewarded" + " = " + "null"
                                    +" , id = "+currentAdId
                            );
                        }

                        LogUtils.log("admob rewarded onAdLoaded isTimeOut="
                                +isTimeOut+",currentAdId="+currentAdId);
                        isLoadFinish=true;

                        if(isTimeOut){
                            isTimeOut = false;
                            return;
                        }
                        isLoadingAd = false;
                        // Stamps the load time that isAdAvailable measures its four-hour window
                        // from.
                        loadAdTime = (new Date()).getTime();
                        RewardedAdSponeManager.this.onAdLoaded();

                        ReporterController.getInstance().adShow("rewarded",currentAdId,"admob");
                    }

                });
    }

    private void loadAd2() {
        Log.i("RewardedAd", "loadAd2.");
        // Each call takes the next id, and a failure calls this method again, so ids are tried one
        // by one until one fills or the queue is empty.
        currentAdId=mLoadIdList.remove(0);

        RewardedAd.load(context, currentAdId,
                AdRequestUtils.createAdRequest(), new RewardedAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd2, onAdFailedToLoad = " + loadAdError);

                        AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded",currentAdId,"admob");

                        // Only when every queued id has failed is isLoadingAd cleared and the next
                        // ad position requested.
                        if(ListUtil.isNullOrEmpty(mLoadIdList)) {
                            isLoadingAd = false;
                            AdCenterManager.getInstance().loadNextRewardedSponeAdPosition(rewardedType);
                        }else {
                            // While ids are still queued, the next id is tried.
                            loadAd2();
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        Log.i("RewardedAd", "loadAd2, onAdLoaded = " + rewardedAd);
                        // Unlike loadAd1, this path neither checks isTimeOut nor sets
                        // isLoadFinish.
                        rewardedAd2 = rewardedAd;
                        rewardedAd2.setFullScreenContentCallback(fullScreenContentCallback);
                        isLoadingAd = false;
                        loadAdTime = (new Date()).getTime();
                        RewardedAdSponeManager.this.onAdLoaded();

                        ReporterController.getInstance().adShow("rewarded",currentAdId,"admob");
                    }
                });
    }

    private void onAdFailedToLoad() {
        Log.i("RewardedAd", "onAdFailedToLoad.");
        if(rewardedAdListener!=null){
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if(rewardedAdListener!=null){
            AdEntity adEntity = new AdmobAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    private void onAdLoading() {
        Log.i("RewardedAd", "onAdLoading.");
        if(rewardedAdListener!=null){
            this.rewardedAdListener.onRewardedAdLoading();
        }
    }

    private void onEarnedReward(int reward) {
        Log.i("RewardedAd", "onEarnedReward.");
        if(rewardedAdListener!=null){
            rewardedAdListener.onUserEarnedReward(reward,rewardedType);
        }
    }

    /**
     * 广告展示
     */
    public void showRewardedAd() {
        Log.i("RewardedAd", "showRewardedAd, isShowingAd = " + isShowingAd);
        if (!isShowingAd) {
            Log.i("RewardedAd", "showRewardedAd, rewardedAd1 = " + rewardedAd1);
            Log.i("RewardedAd", "showRewardedAd, rewardedAd2 = " + rewardedAd2);
            // The first-id ad wins when both slots are filled; it may be shown behind
            // RewardedDialogActivity, depending on AdCenterManager.
            if (rewardedAd1 != null) {
                if(AdCenterManager.getInstance().isNeedRewardDialogShow()) {
                    RewardedDialogActivity.start(currentActivity,5);
                }else {
                    showRewardedAdNext();
                }
                return;
            } else if (rewardedAd2 != null) {
                rewardedAd2.show(currentActivity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        Log.i("RewardedAd", "rewardedAd2, onUserEarnedReward.");
                        int rewardAmount = rewardItem.getAmount();
                        onEarnedReward(rewardAmount);
                    }
                });
            }
        }
    }
    /**
     * Calls show on rewardedAd1 directly, so callers must first make sure that slot is filled, as
     * showRewardedAd does.
     */
    public void showRewardedAdNext() {
        rewardedAd1.show(currentActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                Log.i("RewardedAd", "rewardedAd1, onUserEarnedReward.");
                int rewardAmount = rewardItem.getAmount();
                onEarnedReward(rewardAmount);

            }
        });
    }

    /***************计时*******************/
   private void timeOutOperate(){
       // The timer starts from a cleared timeout flag, and the run below checks isLoadFinish,
       // which loadAd1 sets in both callbacks.
       isTimeOut = false;
        Handler handler=new Handler(Looper.getMainLooper());

       handler.postDelayed(new Runnable()
       {
           @Override
           public void run()
           {
               if(isLoadFinish){



               }else{
                   // On timeout, the load is abandoned: isLoadingAd is cleared and the timeout is
                   // reported for the current id before falling through to the next id or
                   // position.
                   isTimeOut = true;
                   isLoadingAd = false;
                   LogUtils.log("admob rewarded timeout");
                   ReporterController.getInstance().adTimeout("rewarded",currentAdId,"admob");

                   if(ListUtil.isNullOrEmpty(mLoadIdList)){
                       AdCenterManager.getInstance().loadNextRewardedSponeAdPosition(rewardedType);
                   }else {
                       loadAd2();
                   }
               }
           }
           },AdConstants.AD_TIMEOUT_DELAY);
   }

    /**
     * Utility method to check if ad was loaded more than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: with four hours, the limit is 3,600,000 × 4 = 14,400,000 ms; an ad loaded three
        // hours ago (10,800,000 ms) still passes, and one loaded five hours ago does not.
        long dateDifference = AdRequestUtils.currentTimeMillis() - loadAdTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
}
