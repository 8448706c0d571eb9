/*
 * Loads and shows one AppLovin MAX rewarded ad through a process-wide singleton, for a single
 * configured ad unit id. Callers configure it with init, setRewardedType and addOneRewardedId,
 * register a RewardedListener, and then call becameForeground, which copies the ids into a load
 * queue and starts a load with that activity. The flags isLoadingAd, isShowingAd, isLoadFinish and
 * isTimeOut are shared between the public methods and the SDK listener callbacks, and they gate
 * repeated load and show calls. Results reach the listener tagged with rewardedType and are
 * reported through ReporterController. When a load fails with no id left in the queue, control
 * passes to AdCenterManager's next rewarded position.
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

public class ApplovinRewardedSpsixAdManager
{
	private Context			context;

	private Activity			currentActivity;

	private MaxRewardedAd	rewardedAd;

	private boolean			isShowingAd;

	private boolean			isLoadingAd;
	
	private String rewardedType;
	
	private RewardedListener rewardedAdListener;

	private long				loadAdTime = 0;
	
	/**
	 * Configured ids, which only addOneRewardedId changes, so this list holds at most one entry;
	 * mLoadIdList is the per-foreground working queue that loadAd consumes from the front.
	 */
	private List<String> mIdList = new ArrayList<>();
	private List<String> mLoadIdList = new ArrayList<>();
	
	private String currentAdId;
	private String placement;

	/**
	 * While isTimeOut is true, the next load callback only clears it and drops the result, so a
	 * late answer neither notifies the listener nor resets isLoadingAd.
	 */
	private boolean isTimeOut = false; 
	private boolean isLoadFinish = false;

	private static ApplovinRewardedSpsixAdManager rewardedAdManager;

	public static synchronized ApplovinRewardedSpsixAdManager instance()
	{
		if (rewardedAdManager == null)
		{
			rewardedAdManager = new ApplovinRewardedSpsixAdManager();
		}
		return rewardedAdManager;
	}

	private ApplovinRewardedSpsixAdManager()
	{

	}

	public ApplovinRewardedSpsixAdManager init(Application application)
	{
		context = application.getApplicationContext();
		return this;
	}
	
	public ApplovinRewardedSpsixAdManager setRewardedType(String rewardedType) {
		this.rewardedType = rewardedType;
		return this;
	}

	public ApplovinRewardedSpsixAdManager addOneRewardedId(String rewardedId, String placement) {
		// Clearing first makes repeated calls replace the id instead of appending a second one.
		this.mIdList.clear();
		this.mIdList.add(rewardedId);
		this.placement = placement;
		return this;
	}

	public void becameForeground(Activity activity)
	{
		// These flags are reset before the null check, so even a null activity clears the previous
		// load's completion state.
		isTimeOut = false;
		isLoadFinish = false;
		
		if (activity == null)
		{
			return;
		}
		currentActivity = activity;
		mLoadIdList.clear();
		mLoadIdList.addAll(mIdList);
		loadRewardedAd();
	}

	
	public boolean isAdAvailable() {
		return (rewardedAd != null && rewardedAd.isReady());
	}

	public void loadRewardedAd()
	{
		Log.i("RewardedAd", "loadRewardedAd.");
		if (isAdAvailable())
		{
			onAdLoaded();
			return;
		}

		AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd, "RewardedAd");
		if (isLoadingAd)
		{
			onAdLoading();
			return;
		}
		isLoadingAd = true;
		onAdLoading();

		loadAd();
	}

	private void loadAd() {
		Log.i("RewardedAd", "loadAd1.");
		// Precondition: mLoadIdList must be non-empty, or remove(0) throws
		// IndexOutOfBoundsException; becameForeground refills it from mIdList.
		currentAdId = mLoadIdList.remove(0);
		AdLogHelper.logAppend(new StringBuilder("applovin rewarded start load currentAdId=") , currentAdId);
		rewardedAd = MaxRewardedAd.getInstance(currentAdId, currentActivity);

		// The listener is attached before loadAd is called, so no callback of this request can be
		// missed.
		rewardedAd.setListener(new MaxRewardedAdListener()
		{
			@Override
			public void onUserRewarded(MaxAd ad, MaxReward reward) {
				Log.i("RewardedAd", "rewardedAd1, onUserEarnedReward.");
				onEarnedReward(reward.getAmount());
			}

			@Override
			public void onAdLoaded(MaxAd maxAd) {
				Log.i("RewardedAd", "loadAd1, onAdLoaded = " + rewardedAd);
				try {
					String version = maxAd.getNetworkName();
					if (!TextUtils.isEmpty(version)){
						LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = " + version + ", id = " + currentAdId);
					}else {
						LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = null , id = " + currentAdId);
					}
				}catch (Exception e){
					e.printStackTrace();
				}

				LogUtils.log("applovin rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
				isLoadFinish = true;
				if (isTimeOut){
					isTimeOut = false;
				}else {
					// isLoadingAd is cleared and the load time is stamped before the listener
					// hears of the load, so a listener that calls loadRewardedAd sees a ready ad.
					isLoadingAd = false;
					loadAdTime = new Date().getTime();
					ApplovinRewardedSpsixAdManager.this.onAdLoaded();

					ReporterController.getInstance()
							.adShow("rewarded", currentAdId, "applovin");
				}
			}



			@Override
			public void onAdDisplayed(MaxAd maxAd) {
				// Dropping the ad once it is displayed makes isAdAvailable false, so the next
				// loadRewardedAd sends a fresh request; the listener is told a load is pending.
				isShowingAd = false;
				rewardedAd = null;
				isLoadingAd = false;

				if (rewardedAdListener != null)
				{
					rewardedAdListener.onRewardedAdLoading();
				}
			}

			@Override
			public void onAdHidden(MaxAd maxAd) {
				// The listener first hears that the ad closed and then gets a reward callback with
				// amount 0.
				if (rewardedAdListener != null) {
					rewardedAdListener.onRewardedAdClosed(rewardedType);
				}
				if (rewardedAdListener != null) {
					rewardedAdListener.onUserEarnedReward(0, rewardedType);
				}
			}

			@Override
			public void onAdLoadFailed(String s, MaxError loadAdError) {
				Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
				LogUtils.log("applovin rewarded adapter onAdLoadFailed id=" + currentAdId + ",error = "+ loadAdError.toString());
				LogUtils.log("applovin rewarded onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
				isLoadFinish = true;

				if (isTimeOut){
					isTimeOut = false;
				}else {
					isLoadingAd = false;
					// With one configured id "A", becameForeground queues [A] and loadAd removes
					// it, leaving an empty queue. A failure then goes to AdCenterManager to try
					// the next position, not to onAdFailedToLoad.
					if (ListUtil.isNullOrEmpty(mLoadIdList)){
						AdCenterManager.getInstance().loadNextRewardedSpsixAdPosition(rewardedType);
					}else {
						onAdFailedToLoad();
					}

					AdLogHelper.logMaxError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "applovin");
				}
			}

			@Override
			public void onAdClicked(MaxAd maxAd) {

			}

			@Override
			public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
				// A display failure clears the same state as a display and is reported to the
				// listener as a close.
				isShowingAd = false;
				rewardedAd = null;
				isLoadingAd = false;
				onAdClosed();
			}

		});

		rewardedAd.loadAd();
	}

	public void showRewardedAd() {
		AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, "RewardedAd");

		if (!isShowingAd)
		{
			Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);
			// When no ready ad exists nothing happens; the stored placement is passed to the SDK
			// only when it is non-empty.
			if (isAdAvailable())
			{
				if (!TextUtils.isEmpty(placement)) {
					rewardedAd.showAd(placement);
					AdLogHelper.logAppend(new StringBuilder("applovin interstitial show placement = " ), placement);
				}else {
					rewardedAd.showAd();
					LogUtils.log("applovin interstitial show placement is null");
				}
			}
		}
	}

	/**
	 * Same as showRewardedAd, except the placement parameter shadows the stored field and is used
	 * in its place.
	 */
	public void showRewardedAdWithPlacement(String placement) {
		AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, "RewardedAd");

		if (!isShowingAd)
		{
			Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);
			if (isAdAvailable())
			{
				if (!TextUtils.isEmpty(placement)) {
					rewardedAd.showAd(placement);
					LogUtils.log("applovin interstitial show placement = " + placement);
				}else {
					rewardedAd.showAd();
					LogUtils.log("applovin interstitial show placement is null");
				}
			}
		}
	}


	public void registerRewardedAdListener(RewardedListener rewardedAdListener)
	{
		this.rewardedAdListener = rewardedAdListener;
	}

	public void unregisterRewardedAdListener()
	{
		this.rewardedAdListener = null;
	}

	private void onAdLoaded()
	{
		Log.i("RewardedAd", "onAdLoaded.");
		if (rewardedAdListener != null)
		{
			// A new entity is built for each notification and carries the current rewardedType.
			AdEntity adEntity = new ApplovinRewardedAdEntity();
			adEntity.setRewardedType(rewardedType);
			rewardedAdListener.onRewardedAdLoaded(adEntity);
		}
	}

	private void onAdFailedToLoad()
	{
		Log.i("RewardedAd", "onAdFailedToLoad.");
		if (rewardedAdListener != null)
		{
			rewardedAdListener.onRewardedAdFailedToLoad();
		}
	}

	private void onAdLoading()
	{
		Log.i("RewardedAd", "onAdLoading.");
		if (rewardedAdListener != null)
		{
			rewardedAdListener.onRewardedAdLoading();
		}
	}

	private void onAdClosed()
	{
		Log.i("RewardedAd", "onAdClosed.");
		if (rewardedAdListener != null)
		{
			rewardedAdListener.onRewardedAdClosed(rewardedType);
		}
	}

	private void onEarnedReward(int rewardItem)
	{
		Log.i("RewardedAd", "onEarnedReward.");
		if (rewardedAdListener != null)
		{
			rewardedAdListener.onUserEarnedReward(rewardItem, rewardedType);
		}
	}

	private void timeOutOperate() {
		isTimeOut = false;
		// After AD_TIMEOUT_DELAY on the main looper, an unfinished load is marked timed out, its
		// loading flag is freed, and AdCenterManager is asked for the next position.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isLoadFinish){
					//如果加载已结束则不处理

				}else {
					isTimeOut = true;
					isLoadingAd = false;
					LogUtils.log("applovin rewarded timeout");
					ReporterController.getInstance()
							.adTimeout("rewarded", currentAdId, "applovin");
					AdCenterManager.getInstance().loadNextRewardedSpsixAdPosition(rewardedType);
				}
			}
		}, AdConstants.AD_TIMEOUT_DELAY);
	}
}
