/*
 * Loads a native ad through an AppLovin MaxNativeAdLoader and tries each configured ad unit id in
 * turn. loadNativeAd refills the queue from the full id list and calls initNativeAd. initNativeAd
 * pops the next id, builds a fresh loader, arms a main-thread timeout and starts the load.
 * Success, failure, a throwing loadAd and the timeout all follow one rule: if ids remain,
 * initNativeAd retries with the next one, otherwise control goes to
 * AdCenterManager.loadNextNativeAd with this loader's type, layout and callback. The timer acts
 * only while isLoadFinish is false, and a listener result that arrives after the timer set
 * isTimeOut is dropped.
 */
package com.vt.lib.adcenter.applovin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.R;
import com.vt.lib.adcenter.base.BaseAdLoader;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * show native ad
 */

public class ApplovinNativeAdLoader extends BaseAdLoader {

    /**
     * Receives the loaded MaxNativeAdView before it is added to the layout.
     */
    public interface NativeAdListener {
        void onNativeAdLoaded(View adView);
    }

    /**
     * Full id set from the constructor; only read afterwards, to refill mLoadIdList.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Ids not yet tried in the current round; initNativeAd consumes it from the front.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    private MaxAd nativeAd;
    private String currentAdId;
    private Activity mActivity;
    private MaxNativeAdLoader nativeAdLoader;

    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;

    private NativeAdListener localNativeAdListener;

    /**
     * Both lists start with the same ids in the given order, so initNativeAd works without
     * loadNativeAd first. With zero ids, the first attempt goes straight to loadNextNativeAd.
     */
    public ApplovinNativeAdLoader(String... adId) {
        mIdList.addAll(Arrays.asList(adId));
        mLoadIdList.addAll(mIdList);
    }

    /**
     * Posts one delayed check to the main thread, using AdCenterManager's native timeout as the
     * delay.
     */
    private void timeOutOperate(){
        isTimeOut = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isLoadFinish){
                    return;
                }
                // Marks the attempt as timed out so a late listener result is ignored, then moves
                // on exactly as a failure would.
                isTimeOut = true;
                LogUtils.log("ApplovinNativeAdLoader timeout");
                ReporterController.getInstance().adTimeout("nativeAd", currentAdId, "applovin");
                if(ListUtil.isNullOrEmpty(mLoadIdList)){
                    AdCenterManager.getInstance().loadNextNativeAd(getType(),getLayout(), getCallback());
                }else{
                    initNativeAd(mActivity);
                }
            }
        },AdCenterManager.getInstance().getNativeAdTimeout());
    }

    /**
     * Does nothing until an ad has loaded. The ad and the loader are destroyed and both references are dropped.
     */
    public void clearNativeAd(){
        if(nativeAdLoader == null || nativeAd == null){
            return;
        }
        AdLogHelper.logAppend(new StringBuilder("ApplovinNativeAdLoader clearNativeAd  adId = "),currentAdId);
        // The ad is released through the loader first, because the loader reference is nulled
        // right after.
        nativeAdLoader.destroy(nativeAd);
        nativeAd = null;
        nativeAdLoader.destroy();
        nativeAdLoader = null;
    }
    public void initNativeAd(Activity activity) {

        // Both flags are reset so the new attempt starts unfinished and not timed out.
        isTimeOut = false;
        isLoadFinish = false;

        // An empty queue means every id was tried, or none was given.
        if(ListUtil.isNullOrEmpty(mLoadIdList)){
            LogUtils.log("ApplovinNativeAdLoader initNativeAd mLoadIdList is null");
            AdCenterManager.getInstance().loadNextNativeAd(getType(),getLayout(), getCallback());
            return;
        }

        LogUtils.log("ApplovinNativeAdLoader initNativeAd ");
        mActivity = activity;

        // The id is consumed before the activity check. For example, with ids [A, B] and a
        // finishing activity, the queue becomes [B] and the method returns with no timer, listener
        // or fallback.
        currentAdId = mLoadIdList.remove(0);

        if(mActivity == null || mActivity.isFinishing()){
            return;
        }

        try {
            // Any previous loader is destroyed before a new one is built for the current id.
            if(nativeAdLoader != null){
                nativeAdLoader.destroy();
                nativeAdLoader = null;
            }
            nativeAdLoader = new MaxNativeAdLoader(currentAdId, mActivity);

            if(!TextUtils.isEmpty(getPlacement())){
                nativeAdLoader.setPlacement(getPlacement());
                LogUtils.log("ApplovinNativeAdLoader initNativeAd setPlacement = " + getPlacement());
            }else{
                LogUtils.log("ApplovinNativeAdLoader initNativeAd setPlacement is null");
            }
        }catch (Exception e){
            LogUtils.log("ApplovinNativeAdLoader initNativeAd new error e = " + e.getLocalizedMessage());
            return;
        }

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                try {
                    String networkName = ad.getNetworkName();
                    if (!TextUtils.isEmpty(networkName)) {
                        LogUtils.log("ApplovinNativeAdLoader adapter onNativeAdLoaded getNetworkName = " + networkName + ", id = " + currentAdId);
                    } else {
                        LogUtils.log("ApplovinNativeAdLoader adapter onNativeAdLoaded getNetworkName = null , id = " + currentAdId);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                LogUtils.log("ApplovinNativeAdLoader onNativeAdLoaded isTimeOut = " + isTimeOut);
                // Set before the timeout check so a still-pending timer returns without acting.
                isLoadFinish = true;
                if(isTimeOut){
                    isTimeOut = false;
                    return;
                }
                // The earlier ad is destroyed before it is replaced, so only one loaded ad is
                // held.
                if(nativeAd != null){
                    nativeAdLoader.destroy(nativeAd);
                }
                nativeAd = ad;
                if(nativeAd != null){
                    if(!TextUtils.isEmpty(nativeAd.getPlacement())){
                        LogUtils.log("ApplovinNativeAdLoader onNativeAdLoaded nativeAd getPlacement = " + nativeAd.getPlacement());
                    }
                    if(!TextUtils.isEmpty(nativeAd.getNetworkPlacement())){
                        LogUtils.log("ApplovinNativeAdLoader onNativeAdLoaded nativeAd getNetworkPlacement = " + nativeAd.getNetworkPlacement());
                    }
                }
                // Exceptions from the listener or callback are swallowed so the view is still
                // attached below.
                try {
                    if (localNativeAdListener != null) {
                        localNativeAdListener.onNativeAdLoaded(nativeAdView);
                    }
                    if (getCallback() != null) {
                        getCallback().loadSuccess(getLayout());
                    }
                }catch (Exception ex){

                }
                // The layout is cleared and then shows only the new view. The background is set
                // only while the activity is alive.
                if (getLayout() != null) {
                    getLayout().removeAllViews();
                    getLayout().addView(nativeAdView);
                    if(mActivity != null && !mActivity.isFinishing()) {
                        getLayout().setBackgroundColor(mActivity.getResources().getColor(R.color.white_color));
                    }
                }
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                LogUtils.log("ApplovinNativeAdLoader onNativeAdLoadFailed isTimeOut=" +isTimeOut+",errorCode="+error.getCode()+",errorMsg="+error.getMessage());
                isLoadFinish = true;
                if(isTimeOut){
                    isTimeOut = false;
                    return;
                }
                LogUtils.log("ApplovinNativeAdLoader adapter onNativeAdLoadFailed id=" + currentAdId +",error = "+ error.toString());
                AdLogHelper.logMaxError(error, ReporterController.getInstance(), "nativeAd", currentAdId, "applovin");
                // With ids [A, B, C]: A fails and initNativeAd tries B, then C. When C fails the
                // queue is empty, so loadNextNativeAd runs.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextNativeAd(getType(), getLayout(), getCallback());
                } else {
                    initNativeAd(mActivity);
                }
            }

            @Override
            public void onNativeAdClicked(MaxAd maxAd) {

            }
        });
        // The timer is armed before loadAd so a load that never calls back still times out.
        timeOutOperate();
        try {
            nativeAdLoader.loadAd();
        }catch (Exception e){
            // Marked finished so the pending timer does nothing, then the same
            // next-id-or-hand-over rule applies.
            isLoadFinish = true;
            if(ListUtil.isNullOrEmpty(mLoadIdList)){
                AdCenterManager.getInstance().loadNextNativeAd(getType(),getLayout(), getCallback());
            }else{
                initNativeAd(mActivity);
            }
        }
    }

    /**
     * Starts a fresh round so every id is tried again from the first.
     */
    public void loadNativeAd(final Activity activity) {
        mLoadIdList.clear();
        if (!ListUtil.isNullOrEmpty(mIdList)) {
            mLoadIdList.addAll(mIdList);
        }
        initNativeAd(activity);
    }

    /**
     * Only one listener is kept; registering replaces the previous one.
     */
    public void registerNativeAdListener(NativeAdListener nativeAdListener) {
        this.localNativeAdListener = nativeAdListener;
    }


    public void unregisterNativeAdListener(){
        this.localNativeAdListener = null;
    }

}
