package com.vt.lib.adcenter;

import android.app.Activity;
import android.app.Application;
import com.google.android.gms.ads.nativead.NativeAd;
import com.vt.lib.adcenter.admob.AdaptiveBannersAd;
import com.vt.lib.adcenter.admob.AppOpenAdsManager;
import com.vt.lib.adcenter.entity.AdData;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AppOpenNativeData;
import com.vt.lib.adcenter.entity.NativeEntity;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.vt.lib.adcenter.activity.InterstitialNativeActivity;
import com.vt.lib.adcenter.admob.AdaptiveNativeBannersAd;
import com.vt.lib.adcenter.admob.AppopenNativeAdLoader;
import com.vt.lib.adcenter.admob.InterstitialAdNormalIndependManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSolidManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpecificManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpfiveManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpfourManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSponeManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpsixManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpthreeManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSptwoManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalStandardManager;
import com.vt.lib.adcenter.admob.InterstitialAdOpenadsManager;
import com.vt.lib.adcenter.admob.InterstitialNativeAdLoader;
import com.vt.lib.adcenter.admob.NativeAdLoader;
import com.vt.lib.adcenter.admob.RewardedAdIndependManager;
import com.vt.lib.adcenter.admob.RewardedAdManager;
import com.vt.lib.adcenter.admob.RewardedAdSolidManager;
import com.vt.lib.adcenter.admob.RewardedAdSpecificManager;
import com.vt.lib.adcenter.admob.RewardedAdSpfiveManager;
import com.vt.lib.adcenter.admob.RewardedAdSpfourManager;
import com.vt.lib.adcenter.admob.RewardedAdSponeManager;
import com.vt.lib.adcenter.admob.RewardedAdSpsixManager;
import com.vt.lib.adcenter.admob.RewardedAdSpthreeManager;
import com.vt.lib.adcenter.admob.RewardedAdSptwoManager;
import com.vt.lib.adcenter.admob.RewardedAdStandardManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialIndependAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSolidAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpecificAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpfiveAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpfourAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSponeAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpsixAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpthreeAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSptwoAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialStandardAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialAdOpenadsManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialIndependAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSolidAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpecificAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpfiveAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpfourAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSponeAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpsixAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpthreeAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSptwoAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialStandardAdManager;
import com.vt.lib.adcenter.applovin.ApplovinBannersAd;
import com.vt.lib.adcenter.applovin.ApplovinMRECsAd;
import com.vt.lib.adcenter.applovin.ApplovinNativeAdLoader;
import com.vt.lib.adcenter.applovin.ApplovinRewardedAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedIndependAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSolidAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpecificAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpfiveAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpfourAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSponeAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpsixAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpthreeAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSptwoAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedStandardAdManager;
import com.vt.lib.adcenter.base.BaseAdLoader;
import com.vt.lib.adcenter.entity.AdCenterDataEntity;
import com.vt.lib.adcenter.entity.AdmobAdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialAdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialNativeAdEntity;
import com.vt.lib.adcenter.entity.AdmobNormalInterstitialAdEntity;
import com.vt.lib.adcenter.entity.ApplovinInterstitialAdEntity;
import com.vt.lib.adcenter.entity.ApplovinRewardedAdEntity;
import com.vt.lib.adcenter.entity.FacebookAdEntity;
import com.vt.lib.adcenter.entity.RewardEntity;
import com.vt.lib.adcenter.enumeration.PlatformType;
import com.vt.lib.adcenter.facebook.FacebookNativeAdLoader;
import com.vt.lib.adcenter.listener.InterstitialShowListener;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.view.ApplovinNativeAdView;
import com.vt.lib.adcenter.view.CustomBannerNativeAdView;
import com.vt.lib.adcenter.view.CustomBigNativeAdView;
import com.vt.lib.adcenter.view.FacebookNativeAdView;
import com.vt.lib.adcenter.view.MVMBigNativeAdView;
import com.vt.lib.adcenter.view.MVMMainNativeAdView;
import com.vt.lib.adcenter.view.MVMSmallNativeAdView;
import com.vt.lib.adcenter.view.MVMTempNativeAdView;
import com.vt.lib.adcenter.view.NativeAdView;
import java.util.Iterator;

public class AdCenterManager {
    /**
     * The field is volatile so that an instance fully built by one thread is seen complete by
     * other threads that read this field.
     */
    private static volatile AdCenterManager adCenterManager;

    /**
     * One receiver per rewarded pool. Setting or clearing one of these fields has no effect on the
     * other pools.
     */
    private AdCenterRewardedSpsixAdListener adCenterRewardedSpsixAdListener;
    private AdCenterRewardedSpfiveAdListener adCenterRewardedSpfiveAdListener;
    private AdCenterRewardedSpfourAdListener adCenterRewardedSpfourAdListener;
    private AdCenterRewardedSpthreeAdListener adCenterRewardedSpthreeAdListener;
    private AdCenterRewardedSptwoAdListener adCenterRewardedSptwoAdListener;
    private AdCenterRewardedSponeAdListener adCenterRewardedSponeAdListener;
    private AdCenterRewardedSpecificAdListener adCenterRewardedSpecificAdListener;
    private AdCenterRewardedSolidAdListener adCenterRewardedSolidAdListener;
    private AdCenterRewardedStandardAdListener adCenterRewardedStandardAdListener;
    private AdCenterRewardedIndependAdListener adCenterRewardedIndependAdListener;
    private AdCenterRewardedAdListener adCenterRewardedAdListener;

    AppStatusListener appStatusListener;

    private Activity mainActivity;

    private boolean isProcessObserverAdded = false;

    /**
     * These are interstitial native entities, one per variant, each paired with a NativeAd cache
     * field further down.
     */
    private AdEntity mInterstitialNativeSpecificAdEntity;

    private AdEntity mInterstitialNativeSpfourAdEntity;

    private AdEntity mInterstitialNativeSponeAdEntity;

    private AdEntity mInterstitialNativeSpthreeAdEntity;

    private AdEntity mInterstitialNativeSptwoAdEntity;

    private AdEntity mInterstitialNativeStandardAdEntity;

    private AdEntity mRewardedSpsixAdEntity;

    private AdEntity mRewardedSpfiveAdEntity;

    private AdEntity mRewardedSpfourAdEntity;

    private AdEntity mRewardedSpthreeAdEntity;

    private AdEntity mRewardedSptwoAdEntity;

    private AdEntity mRewardedSponeAdEntity;

    private AdEntity mRewardedSpecificAdEntity;

    private AdEntity mRewardedAdEntity;

    private AdEntity mRewardedSolidAdEntity;

    private AdEntity mRewardedStandardAdEntity;

    private AdEntity mRewardedIndependAdEntity;

    private AppOpenNativeData mAppOpenNativeData;

    private Application mApplication;

    private List<AdEntity> mRewardedList = new ArrayList<>();

    /**
     * Each rewarded pool keeps a list, a current index starting at 0, a map of lists and a cache
     * map written per rewarded type. The Independ, Standard, Solid, Specific and Sp* groups below
     * repeat this layout, so a change to one pool's fields usually needs the same change in the
     * others.
     */
    private int currentRewardedIndex = 0;

    private Map<String, AdEntity> mRewardedCacheMap = new HashMap<>();

    private NativeAd appOpenNativeAdCache;

    /**
     * The two native maps share the same key and value types, so an entry can be moved from one to
     * the other without conversion.
     */
    private Map<String, List<AdData>> mNativeLoaderMap = new HashMap<>();

    private Map<String, List<AdData>> mCurrentNativeLoaderMap = new HashMap<>();

    private List<NativeEntity> localNativeList = new ArrayList<>();

    private boolean isLogOpen = false;
    private boolean isFirstInAPP = false;
    private boolean isFullScreenShowInterstitial = false;
    private long maxAppOpenAvailableShowDuration = 7;

    /**
     * The adaptive banner maps mirror the native loader maps: a full map and a current map, both
     * keyed by string.
     */
    private Map<String, List<AdaptiveBannersAd>> mAdaptiveBannersAdMap = new HashMap<>();

    private Map<String, List<AdaptiveBannersAd>> mCurrentAdaptiveBannersAdMap = new HashMap<>();

    private List<NativeEntity> localAdaptiveBannersAdList = new ArrayList<>();

    private NativeAd interstitialSpecificNativeAdCache;
    private NativeAd interstitialSpfourNativeAdCache;
    private NativeAd interstitialSponeNativeAdCache;
    private NativeAd interstitialSpthreeNativeAdCache;
    private NativeAd interstitialSptwoNativeAdCache;
    private NativeAd interstitialStandardNativeAdCache;
    private long nativeAdTimeout = 15;
    private long interstitialAdTimeout = 20;

    private Map<String, List<AdEntity>> mRewardedAdMap = new HashMap<>();

    private Map<String, NativeAd> mAdmobNativeAdCache = new HashMap<>();

    private Map<String, List<AdEntity>> mRewardedIndependAdMap = new HashMap<>();

    private List<AdEntity> mRewardedIndependList = new ArrayList<>();

    private int currentRewardedIndependIndex = 0;

    private Map<String, AdEntity> mRewardedIndependCacheMap = new HashMap<>();

    private Map<String, List<AdEntity>> mRewardedStandardAdMap = new HashMap<>();

    private List<AdEntity> mRewardedStandardList = new ArrayList<>();

    private int currentRewardedStandardIndex = 0;

    private Map<String, AdEntity> mRewardedStandardCacheMap = new HashMap<>();

    private Map<String, List<AdEntity>> mRewardedSolidAdMap = new HashMap<>();

    private List<AdEntity> mRewardedSolidList = new ArrayList<>();

    private int currentRewardedSolidIndex = 0;

    private Map<String, AdEntity> mRewardedSolidCacheMap = new HashMap<>();

    private Map<String, List<AdEntity>> mRewardedSpecificAdMap = new HashMap<>();

    private List<AdEntity> mRewardedSpecificList = new ArrayList<>();

    private int currentRewardedSpecificIndex = 0;

    private Map<String, AdEntity> mRewardedSpecificCacheMap = new HashMap<>();


    private Map<String, List<AdEntity>> mRewardedSponeAdMap = new HashMap<>();

    private List<AdEntity> mRewardedSponeList = new ArrayList<>();

    private int currentRewardedSponeIndex = 0;

    private Map<String, AdEntity> mRewardedSponeCacheMap = new HashMap<>();


    private Map<String, List<AdEntity>> mRewardedSptwoAdMap = new HashMap<>();

    private List<AdEntity> mRewardedSptwoList = new ArrayList<>();

    private int currentRewardedSptwoIndex = 0;

    private Map<String, AdEntity> mRewardedSptwoCacheMap = new HashMap<>();


    private Map<String, List<AdEntity>> mRewardedSpthreeAdMap = new HashMap<>();

    private List<AdEntity> mRewardedSpthreeList = new ArrayList<>();

    private int currentRewardedSpthreeIndex = 0;

    private Map<String, AdEntity> mRewardedSpthreeCacheMap = new HashMap<>();


    private Map<String, List<AdEntity>> mRewardedSpfourAdMap = new HashMap<>();

    private List<AdEntity> mRewardedSpfourList = new ArrayList<>();

    private int currentRewardedSpfourIndex = 0;

    private Map<String, AdEntity> mRewardedSpfourCacheMap = new HashMap<>();


    private Map<String, List<AdEntity>> mRewardedSpfiveAdMap = new HashMap<>();

    private List<AdEntity> mRewardedSpfiveList = new ArrayList<>();

    private int currentRewardedSpfiveIndex = 0;

    private Map<String, AdEntity> mRewardedSpfiveCacheMap = new HashMap<>();

    private Map<String, List<AdEntity>> mRewardedSpsixAdMap = new HashMap<>();

    private List<AdEntity> mRewardedSpsixList = new ArrayList<>();

    private int currentRewardedSpsixIndex = 0;

    private Map<String, AdEntity> mRewardedSpsixCacheMap = new HashMap<>();


    /**
     * The reference is final: only the contents of this list change, so any code holding the list
     * keeps seeing the current entries.
     */
    private final List<AdEntity> mInterstitialList = new ArrayList<>();

    private int currentInterstitialIndex = 0;

    private boolean isColdIn = false;

    private AppOpenAdsManager.OpenAdsListener mOpenAdsListener;

    private boolean isOpenAdShowing = false;

    private boolean isVip = false;

    private boolean isInMain = false;

    private boolean isHotIn = false;


    private boolean isHotInAdShowed = false;

    private boolean isDebugConsent = false;

    private String testConsentDeviceId = "";

    private boolean isCanShowRewardedInterstitial = true;


    private int rewardedPrepareLoadingBg = 0;
    private boolean isNeedRewardPrepareLoading = true;
    private boolean isNeedRewardDialogShow = false;

    private boolean mvmNeedNewAdStyle = false;

    private boolean isShowInterAppopen = false;

    private int mRewardedInterstitialLoadingSeconds = 3;

    private int mAppOpenNativeType = 1;

    private boolean isAppOpenNativeActivityShowing = false;

    private int mInterShowAdType = 1;


    /**
     * Bridges the default rewarded pool's events to adCenterRewardedAdListener. The rewarded type
     * is used here to pick what to reload, but it is not passed on to the receiver.
     */
    private RewardedListener rewardedListener = new RewardedListener() {
        @Override
        public void onRewardedAdLoaded(AdEntity rewardedAd) {
            LogUtils.log("centermanager  rewardedListener  onRewardedAdLoaded  start  type = " + rewardedAd.getRewardedType() + rewardedAd + rewardedAd.getAdId());
            LogUtils.log("centermanager  rewardedListener  onRewardedAdLoaded  adEntity is not null");
            mRewardedAdEntity = rewardedAd;
            putRewardedAdCache(rewardedAd.getRewardedType(), mRewardedAdEntity);
            // Every forwarding call checks its receiver first. With no receiver set, the event is
            // dropped, not queued, so a receiver set later never sees earlier events.
            if (adCenterRewardedAdListener != null) {
                adCenterRewardedAdListener.onRewardedAdLoaded(rewardedAd);
            }
        }

        @Override
        public void onUserEarnedReward(int rewardedCoin, String rewardedType) {
            if (adCenterRewardedAdListener != null) {
                adCenterRewardedAdListener.onUserEarnedReward(rewardedCoin);
            }
            // The receiver hears of the reward first. The list reload and then the position load
            // for the same rewarded type follow, in that order.
            startLoadRewardedAdList(rewardedType);
            loadRewardedAdPosition(rewardedType);
        }

        @Override
        public void onRewardedAdFailedToLoad() {
            if (adCenterRewardedAdListener != null) {
                adCenterRewardedAdListener.onRewardedAdFailedToLoad();
            }
        }

        @Override
        public void onAdShow() {
            if (adCenterRewardedAdListener != null) {
                adCenterRewardedAdListener.onAdShow();
            }
        }

        @Override
        public void onRewardedAdClosed(String rewardedType) {
            if (adCenterRewardedAdListener != null) {
                adCenterRewardedAdListener.onRewardedAdClosed();
            }
        }

        @Override
        public void onRewardedAdLoading() {
            if (adCenterRewardedAdListener != null) {
                adCenterRewardedAdListener.onRewardedAdLoading();
            }
        }
    };

    /**
     * Bridges the Independ pool to adCenterRewardedIndependAdListener and reloads this pool by
     * rewarded type after each close.
     */
    private RewardedListener rewardedIndependListener = new RewardedListener() {
        @Override
        public void onRewardedAdLoaded(AdEntity rewardedAd) {
            LogUtils.log("centermanager  rewardedIndependListener  onRewardedAdLoaded  start");
            if (rewardedAd != null) {
                LogUtils.log("centermanager  rewardedIndependListener  onRewardedAdLoaded  adEntity is not null");
                mRewardedIndependAdEntity = rewardedAd;
                putRewardedIndependAdCache(rewardedAd.getRewardedType(), mRewardedIndependAdEntity);
            }
            if (adCenterRewardedIndependAdListener != null) {
                adCenterRewardedIndependAdListener.onRewardedAdLoaded(rewardedAd);
            }
        }

        @Override
        public void onUserEarnedReward(int rewardedCoin, String rewardedType) {
            // The rewarded type is dropped here. The receiver gets only the coin count.
            if (adCenterRewardedIndependAdListener != null) {
                adCenterRewardedIndependAdListener.onUserEarnedReward(rewardedCoin);
            }
        }

        @Override
        public void onRewardedAdFailedToLoad() {
            if (adCenterRewardedIndependAdListener != null) {
                adCenterRewardedIndependAdListener.onRewardedAdFailedToLoad();
            }
        }

        @Override
        public void onAdShow() {
            if (adCenterRewardedIndependAdListener != null) {
                adCenterRewardedIndependAdListener.onAdShow();
            }
        }

        // This pool refills only on close, not on reward. The receiver is told of the close before
        // the list for this rewarded type is reloaded and its position loaded again.
        @Override
        public void onRewardedAdClosed(String rewardedType) {
            if (adCenterRewardedIndependAdListener != null) {
                adCenterRewardedIndependAdListener.onRewardedAdClosed();
            }
            startLoadRewardedIndependAdList(rewardedType);
            loadRewardedIndependAdPosition(rewardedType);
        }

        @Override
        public void onRewardedAdLoading() {
            if (adCenterRewardedIndependAdListener != null) {
                adCenterRewardedIndependAdListener.onRewardedAdLoading();
            }
        }
    };

    /**
     * Bridges the Standard pool to adCenterRewardedStandardAdListener and reloads this pool by
     * rewarded type after each close.
     */
    private RewardedListener rewardedStandardListener = new RewardedListener() {
        @Override
        public void onRewardedAdLoaded(AdEntity rewardedAd) {
            LogUtils.log("centermanager  rewardedStandardListener  onRewardedAdLoaded  start");
            if (rewardedAd != null) {
                LogUtils.log("centermanager  rewardedStandardListener  onRewardedAdLoaded  adEntity is not null");
                mRewardedStandardAdEntity = rewardedAd;
                putRewardedStandardAdCache(rewardedAd.getRewardedType(), mRewardedStandardAdEntity);
            }
            if (adCenterRewardedStandardAdListener != null) {
                adCenterRewardedStandardAdListener.onRewardedAdLoaded(rewardedAd);
            }
        }

        @Override
        public void onUserEarnedReward(int rewardedCoin, String rewardedType) {
            if (adCenterRewardedStandardAdListener != null) {
                adCenterRewardedStandardAdListener.onUserEarnedReward(rewardedCoin);
            }

        }

        @Override
        public void onRewardedAdFailedToLoad() {
            if (adCenterRewardedStandardAdListener != null) {
                adCenterRewardedStandardAdListener.onRewardedAdFailedToLoad();
            }
        }

        @Override
        public void onAdShow() {
            if (adCenterRewardedStandardAdListener != null) {
                adCenterRewardedStandardAdListener.onAdShow();
            }
        }

        // Same close-then-reload order as the Independ pool. Earning a reward alone does not
        // reload the Standard pool.
        @Override
        public void onRewardedAdClosed(String rewardedType) {
            if (adCenterRewardedStandardAdListener != null) {
                adCenterRewardedStandardAdListener.onRewardedAdClosed();
            }
            startLoadRewardedStandardAdList(rewardedType);
            loadRewardedStandardAdPosition(rewardedType);
        }

        @Override
        public void onRewardedAdLoading() {
            if (adCenterRewardedStandardAdListener != null) {
                adCenterRewardedStandardAdListener.onRewardedAdLoading();
            }
        }
    };

    /**
     * Bridges the Solid pool to adCenterRewardedSolidAdListener and reloads this pool by rewarded
     * type after each close.
     */
    private RewardedListener rewardedSolidListener = new RewardedListener() {
        @Override
        public void onRewardedAdLoaded(AdEntity rewardedAd) {
            LogUtils.log("centermanager  rewardedSolidListener  onRewardedAdLoaded  start");
            if (rewardedAd != null) {
                LogUtils.log("centermanager  rewardedSolidListener  onRewardedAdLoaded  adEntity is not null");
                mRewardedSolidAdEntity = rewardedAd;
                putRewardedSolidAdCache(rewardedAd.getRewardedType(), mRewardedSolidAdEntity);
            }
            if (adCenterRewardedSolidAdListener != null) {
                adCenterRewardedSolidAdListener.onRewardedAdLoaded(rewardedAd);
            }
        }

        @Override
        public void onUserEarnedReward(int rewardedCoin, String rewardedType) {
            if (adCenterRewardedSolidAdListener != null) {
                adCenterRewardedSolidAdListener.onUserEarnedReward(rewardedCoin);
            }
        }

        @Override
        public void onRewardedAdFailedToLoad() {
            if (adCenterRewardedSolidAdListener != null) {
                adCenterRewardedSolidAdListener.onRewardedAdFailedToLoad();
            }
        }

        @Override
        public void onAdShow() {
            if (adCenterRewardedSolidAdListener != null) {
                adCenterRewardedSolidAdListener.onAdShow();
            }
        }

        // Same close-then-reload order as the Independ pool. Earning a reward alone does not
        // reload the Solid pool.
        @Override
        public void onRewardedAdClosed(String rewardedType) {
            if (adCenterRewardedSolidAdListener != null) {
                adCenterRewardedSolidAdListener.onRewardedAdClosed();
            }
            startLoadRewardedSolidAdList(rewardedType);
            loadRewardedSolidAdPosition(rewardedType);
        }

        @Override
        public void onRewardedAdLoading() {
            if (adCenterRewardedSolidAdListener != null) {
                adCenterRewardedSolidAdListener.onRewardedAdLoading();
            }
        }
    };


    /**
     * This interface has a single callback. Only one receiver can be held, in appStatusListener,
     * which is package-visible rather than private.
     */
    public interface AppStatusListener {
        void onResume();
    }

    /**
     * This is the receiver for the default rewarded pool. None of the callbacks carry a rewarded
     * type, so a single receiver cannot tell which type an event came from.
     */
    public interface AdCenterRewardedAdListener {
        void onUserEarnedReward(int rewardedCoin);

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdLoading();
    }

    /**
     * The Solid, Standard, Independ, Specific and Sp* interfaces all share this exact shape.
     * Adding a callback to one leaves the others and their bridging listeners unchanged, so each
     * needs the same edit.
     */
    public interface AdCenterRewardedSolidAdListener {
        void onUserEarnedReward(int rewardedCoin);

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdLoading();
    }

    public interface AdCenterRewardedStandardAdListener {
        void onUserEarnedReward(int rewardedCoin);

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdLoading();
    }

    public interface AdCenterRewardedIndependAdListener {
        void onUserEarnedReward(int rewardedCoin);

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdLoading();
    }


    /**
     * This interface has the same six callbacks as AdCenterRewardedAdListener. It is kept separate
     * so that this pool can have its own receiver field.
     */
    public interface AdCenterRewardedSpecificAdListener {
        void onUserEarnedReward(int rewardedCoin);

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSponeAdListener {
        void onUserEarnedReward(int rewardedCoin);

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSptwoAdListener {
        void onUserEarnedReward(int rewardedCoin);

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSpthreeAdListener {
        void onUserEarnedReward(int rewardedCoin);

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSpfourAdListener {
        void onUserEarnedReward(int rewardedCoin);

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSpfiveAdListener {
        void onUserEarnedReward(int rewardedCoin);

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSpsixAdListener {
        void onUserEarnedReward(int rewardedCoin);

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdLoading();
    }
    /**
     * Static entry points with the parameter shapes of the consent-form and Mobile Ads callbacks.
     * They need no manager instance and only pass their argument on.
     */
    public static void showConsentForm(Activity activity) {
        onConsentInfoUpdateSuccess(activity);
    }

    public static void onAdMobInitialized(InitializationStatus status) {
        logAdMobInitComplete(status);
    }

    public static void onConsentInfoUpdateFailed(FormError formError) {
        logConsentGatheringFailed(formError);
    }

    public static void onConsentFormDismissed(FormError formError) {
        logConsentGatheringResult(formError);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static AdCenterManager getInstance() {
        if (adCenterManager == null) {
            synchronized (AdCenterManager.class) {
                if (adCenterManager == null) {
                    adCenterManager = new AdCenterManager();
                }
            }
        }
        return adCenterManager;
    }



    /**
     * Take-once lookup. A hit removes the entry, and a missing type returns null. A type stored
     * with a null value also returns null, which looks the same as a miss to the caller. HashMap
     * accepts a null key, so a null rewardType is looked up like any other key.
     */
    private AdEntity getRewardedAdCache(String rewardType){
        if(mRewardedCacheMap.containsKey(rewardType)){
            LogUtils.log("rewareded cache, exist rewardType = " + rewardType);
            AdEntity rewardedEntity = mRewardedCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedIndependAdCache(String rewardType){
        if(mRewardedIndependCacheMap.containsKey(rewardType)){
            LogUtils.log("rewareded Independ cache exist, rewardType = " + rewardType);
            AdEntity rewardedEntity = mRewardedIndependCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedStandardAdCache(String rewardType){
        if(mRewardedStandardCacheMap.containsKey(rewardType)){
            LogUtils.log("rewareded Standard cache exist, rewardType = " + rewardType);
            AdEntity rewardedEntity = mRewardedStandardCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedSolidAdCache(String rewardType){
        if(mRewardedSolidCacheMap.containsKey(rewardType)){
            LogUtils.log("rewareded Solid cache exist, rewardType = " + rewardType);
            AdEntity rewardedEntity = mRewardedSolidCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    /**
     * Same take-once rule as the other getters. This one is the only getter that also reports a
     * miss.
     */
    private AdEntity getRewardedSpecificAdCache(String rewardType){
        if(mRewardedSpecificCacheMap.containsKey(rewardType)){
            LogUtils.log("rewareded Specific cache exist, rewardType = " + rewardType);
            AdEntity rewardedEntity = mRewardedSpecificCacheMap.remove(rewardType);
            return rewardedEntity;
        } else{
            LogUtils.log("rewareded Specific cache NOT exist, rewardType = " + rewardType);
        }

        return null;
    }

    private AdEntity getRewardedSponeAdCache(String rewardType){
        if(mRewardedSponeCacheMap.containsKey(rewardType)){
            LogUtils.log("rewareded Spone cache exist, rewardType = " + rewardType);
            AdEntity rewardedEntity = mRewardedSponeCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedSptwoAdCache(String rewardType){
        if(mRewardedSptwoCacheMap.containsKey(rewardType)){
            LogUtils.log("rewareded Sptwo cache exist, rewardType = " + rewardType);
            AdEntity rewardedEntity = mRewardedSptwoCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedSpthreeAdCache(String rewardType){
        if(mRewardedSpthreeCacheMap.containsKey(rewardType)){
            LogUtils.log("rewareded Spthree cache exist, rewardType = " + rewardType);
            AdEntity rewardedEntity = mRewardedSpthreeCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedSpfourAdCache(String rewardType){
        if(mRewardedSpfourCacheMap.containsKey(rewardType)){
            LogUtils.log("rewareded Spfour cache exist, rewardType = " + rewardType);
            AdEntity rewardedEntity = mRewardedSpfourCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedSpfiveAdCache(String rewardType){
        if(mRewardedSpfiveCacheMap.containsKey(rewardType)){
            LogUtils.log("rewareded Spfive cache exist, rewardType = " + rewardType);
            AdEntity rewardedEntity = mRewardedSpfiveCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedSpsixAdCache(String rewardType){
        if(mRewardedSpsixCacheMap.containsKey(rewardType)){
            LogUtils.log("rewareded Spsix cache exist, rewardType = " + rewardType);
            AdEntity rewardedEntity = mRewardedSpsixCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }


    /**
     * Bridges the Specific slot's load and show events to its outer listener. The six Sp*
     * listeners below follow the same steps with their own fields, caches and loaders.
     */
    private RewardedListener rewardedSpecificListener = new RewardedListener() {
        @Override
        public void onRewardedAdLoaded(AdEntity adEntity) {
            LogUtils.log("centermanager  rewardedSpecificListener  onRewardedAdLoaded  start");
            // A null entity is not stored, so the previous latest entity and any cached entry stay
            // in place.
            if(adEntity != null){
                LogUtils.log("centermanager  rewardedSpecificListener  onRewardedAdLoaded  adEntity is not null");
                mRewardedSpecificAdEntity = adEntity;
                // Cached before the outer listener is told, so a listener that reacts by fetching
                // from the cache already finds this entity.
                putRewardedSpecificAdCache(adEntity.getRewardedType(), adEntity);
            }
            // Runs even when adEntity is null, so the outer listener must accept a null argument.
            if(adCenterRewardedSpecificAdListener != null){
                adCenterRewardedSpecificAdListener.onRewardedAdLoaded(adEntity);
            }
        }

        @Override
        public void onRewardedAdLoading() {
            if(adCenterRewardedSpecificAdListener != null){
                adCenterRewardedSpecificAdListener.onRewardedAdLoading();
            }
        }

        @Override
        public void onRewardedAdFailedToLoad() {
            if(adCenterRewardedSpecificAdListener != null){
                adCenterRewardedSpecificAdListener.onRewardedAdFailedToLoad();
            }
        }

        // Only the amount is passed on. The second argument is dropped, and the reward type
        // reaches the outer listener only through the close callback's reload path.
        @Override
        public void onUserEarnedReward(int rewardMount, String emptyRewardType) {
            if(adCenterRewardedSpecificAdListener != null){
                adCenterRewardedSpecificAdListener.onUserEarnedReward(rewardMount);
            }
        }

        @Override
        public void onAdShow() {
            if(adCenterRewardedSpecificAdListener != null){
                adCenterRewardedSpecificAdListener.onAdShow();
            }
        }

        // The outer listener hears of the close first. After that, loading restarts for the same
        // reward type, so the next ad for that type is requested whether or not a listener is
        // registered.
        @Override
        public void onRewardedAdClosed(String rewardType) {
            if(adCenterRewardedSpecificAdListener != null){
                adCenterRewardedSpecificAdListener.onRewardedAdClosed();
            }
            startLoadRewardedSpecificAdList(rewardType);
            loadRewardedSpecificAdPosition(rewardType);
        }
    };

    /**
     * Spone slot: same rules as the Specific listener, using the Spone field, cache, outer
     * listener and loaders.
     */
    private RewardedListener rewardedSponeListener = new RewardedListener() {
        @Override
        public void onRewardedAdLoaded(AdEntity adEntity) {
            LogUtils.log("centermanager  rewardedSponeListener  onRewardedAdLoaded  start");
            // A null entity leaves the stored entity and cache untouched but is still passed to
            // the outer listener.
            if(adEntity !=  null){
                LogUtils.log("centermanager  rewardedSponeListener  onRewardedAdLoaded  adEntity is not null");
                mRewardedSponeAdEntity = adEntity;
                putRewardedSponeAdCache(adEntity.getRewardedType(), adEntity);
            }

            if(adCenterRewardedSponeAdListener != null){
                adCenterRewardedSponeAdListener.onRewardedAdLoaded(adEntity);
            }
        }

        @Override
        public void onRewardedAdLoading() {
            if(adCenterRewardedSponeAdListener != null){
                adCenterRewardedSponeAdListener.onRewardedAdLoading();
            }
        }

        @Override
        public void onRewardedAdFailedToLoad() {
            if(adCenterRewardedSponeAdListener != null){
                adCenterRewardedSponeAdListener.onRewardedAdFailedToLoad();
            }
        }

        @Override
        public void onUserEarnedReward(int rewardMount, String emptyRewardType) {
            if(adCenterRewardedSponeAdListener != null){
                adCenterRewardedSponeAdListener.onUserEarnedReward(rewardMount);
            }
        }

        @Override
        public void onAdShow() {
            if(adCenterRewardedSponeAdListener != null){
                adCenterRewardedSponeAdListener.onAdShow();
            }
        }

        // Close triggers a reload of the same reward type after the outer listener has been
        // notified.
        @Override
        public void onRewardedAdClosed(String rewardType) {
            if(adCenterRewardedSponeAdListener != null){
                adCenterRewardedSponeAdListener.onRewardedAdClosed();
            }
            startLoadRewardedSponeAdList(rewardType);
            loadRewardedSponeAdPosition(rewardType);
        }
    };

    /**
     * Sptwo slot: same rules as the Specific listener, using the Sptwo field, cache, outer
     * listener and loaders.
     */
    private RewardedListener rewardedSptwoListener = new RewardedListener() {
        @Override
        public void onRewardedAdLoaded(AdEntity adEntity) {
            LogUtils.log("centermanager  rewardedSptwoListener  onRewardedAdLoaded  start");
            // A null entity leaves the stored entity and cache untouched but is still passed to
            // the outer listener.
            if(adEntity !=  null){
                LogUtils.log("centermanager  rewardedSptwoListener  onRewardedAdLoaded  adEntity is not null");
                mRewardedSptwoAdEntity = adEntity;
                putRewardedSptwoAdCache(adEntity.getRewardedType(), adEntity);
            }

            if(adCenterRewardedSptwoAdListener != null){
                adCenterRewardedSptwoAdListener.onRewardedAdLoaded(adEntity);
            }
        }

        @Override
        public void onRewardedAdLoading() {
            if(adCenterRewardedSptwoAdListener != null){
                adCenterRewardedSptwoAdListener.onRewardedAdLoading();
            }
        }

        @Override
        public void onRewardedAdFailedToLoad() {
            if(adCenterRewardedSptwoAdListener != null){
                adCenterRewardedSptwoAdListener.onRewardedAdFailedToLoad();
            }
        }

        @Override
        public void onUserEarnedReward(int rewardMount, String emptyRewardType) {
            if(adCenterRewardedSptwoAdListener != null){
                adCenterRewardedSptwoAdListener.onUserEarnedReward(rewardMount);
            }
        }

        @Override
        public void onAdShow() {
            if(adCenterRewardedSptwoAdListener != null){
                adCenterRewardedSptwoAdListener.onAdShow();
            }
        }

        // Close triggers a reload of the same reward type after the outer listener has been
        // notified.
        @Override
        public void onRewardedAdClosed(String rewardType) {
            if(adCenterRewardedSptwoAdListener != null){
                adCenterRewardedSptwoAdListener.onRewardedAdClosed();
            }
            startLoadRewardedSptwoAdList(rewardType);
            loadRewardedSptwoAdPosition(rewardType);
        }
    };

    /**
     * Spthree slot: same rules as the Specific listener, using the Spthree field, cache, outer
     * listener and loaders.
     */
    private RewardedListener rewardedSpthreeListener = new RewardedListener() {
        @Override
        public void onRewardedAdLoaded(AdEntity adEntity) {
            LogUtils.log("centermanager  rewardedSpthreeListener  onRewardedAdLoaded  start");
            // A null entity leaves the stored entity and cache untouched but is still passed to
            // the outer listener.
            if(adEntity !=  null){
                LogUtils.log("centermanager  rewardedSpthreeListener  onRewardedAdLoaded  adEntity is not null");
                mRewardedSpthreeAdEntity = adEntity;
                putRewardedSpthreeAdCache(adEntity.getRewardedType(), adEntity);
            }

            if(adCenterRewardedSpthreeAdListener != null){
                adCenterRewardedSpthreeAdListener.onRewardedAdLoaded(adEntity);
            }
        }

        @Override
        public void onRewardedAdLoading() {
            if(adCenterRewardedSpthreeAdListener != null){
                adCenterRewardedSpthreeAdListener.onRewardedAdLoading();
            }
        }

        @Override
        public void onRewardedAdFailedToLoad() {
            if(adCenterRewardedSpthreeAdListener != null){
                adCenterRewardedSpthreeAdListener.onRewardedAdFailedToLoad();
            }
        }

        @Override
        public void onUserEarnedReward(int rewardMount, String emptyRewardType) {
            if(adCenterRewardedSpthreeAdListener != null){
                adCenterRewardedSpthreeAdListener.onUserEarnedReward(rewardMount);
            }
        }

        @Override
        public void onAdShow() {
            if(adCenterRewardedSpthreeAdListener != null){
                adCenterRewardedSpthreeAdListener.onAdShow();
            }
        }

        // Close triggers a reload of the same reward type after the outer listener has been
        // notified.
        @Override
        public void onRewardedAdClosed(String rewardType) {
            if(adCenterRewardedSpthreeAdListener != null){
                adCenterRewardedSpthreeAdListener.onRewardedAdClosed();
            }
            startLoadRewardedSpthreeAdList(rewardType);
            loadRewardedSpthreeAdPosition(rewardType);
        }
    };

    /**
     * Spfour slot: same rules as the Specific listener, using the Spfour field, cache, outer
     * listener and loaders.
     */
    private RewardedListener rewardedSpfourListener = new RewardedListener() {
        @Override
        public void onRewardedAdLoaded(AdEntity adEntity) {
            LogUtils.log("centermanager  rewardedSpfourListener  onRewardedAdLoaded  start");
            // A null entity leaves the stored entity and cache untouched but is still passed to
            // the outer listener.
            if(adEntity !=  null){
                LogUtils.log("centermanager  rewardedSpfourListener  onRewardedAdLoaded  adEntity is not null");
                mRewardedSpfourAdEntity = adEntity;
                putRewardedSpfourAdCache(adEntity.getRewardedType(), adEntity);
            }

            if(adCenterRewardedSpfourAdListener != null){
                adCenterRewardedSpfourAdListener.onRewardedAdLoaded(adEntity);
            }
        }

        @Override
        public void onRewardedAdLoading() {
            if(adCenterRewardedSpfourAdListener != null){
                adCenterRewardedSpfourAdListener.onRewardedAdLoading();
            }
        }

        @Override
        public void onRewardedAdFailedToLoad() {
            if(adCenterRewardedSpfourAdListener != null){
                adCenterRewardedSpfourAdListener.onRewardedAdFailedToLoad();
            }
        }

        @Override
        public void onUserEarnedReward(int rewardMount, String emptyRewardType) {
            if(adCenterRewardedSpfourAdListener != null){
                adCenterRewardedSpfourAdListener.onUserEarnedReward(rewardMount);
            }
        }

        @Override
        public void onAdShow() {
            if(adCenterRewardedSpfourAdListener != null){
                adCenterRewardedSpfourAdListener.onAdShow();
            }
        }

        // Close triggers a reload of the same reward type after the outer listener has been
        // notified.
        @Override
        public void onRewardedAdClosed(String rewardType) {
            if(adCenterRewardedSpfourAdListener != null){
                adCenterRewardedSpfourAdListener.onRewardedAdClosed();
            }
            startLoadRewardedSpfourAdList(rewardType);
            loadRewardedSpfourAdPosition(rewardType);
        }
    };

    /**
     * Spfive slot: same rules as the Specific listener, using the Spfive field, cache, outer
     * listener and loaders.
     */
    private RewardedListener rewardedSpfiveListener = new RewardedListener() {
        @Override
        public void onRewardedAdLoaded(AdEntity adEntity) {
            LogUtils.log("centermanager  rewardedSpfiveListener  onRewardedAdLoaded  start");
            // A null entity leaves the stored entity and cache untouched but is still passed to
            // the outer listener.
            if(adEntity !=  null){
                LogUtils.log("centermanager  rewardedSpfiveListener  onRewardedAdLoaded  adEntity is not null");
                mRewardedSpfiveAdEntity = adEntity;
                putRewardedSpfiveAdCache(adEntity.getRewardedType(), adEntity);
            }

            if(adCenterRewardedSpfiveAdListener != null){
                adCenterRewardedSpfiveAdListener.onRewardedAdLoaded(adEntity);
            }
        }

        @Override
        public void onRewardedAdLoading() {
            if(adCenterRewardedSpfiveAdListener != null){
                adCenterRewardedSpfiveAdListener.onRewardedAdLoading();
            }
        }

        @Override
        public void onRewardedAdFailedToLoad() {
            if(adCenterRewardedSpfiveAdListener != null){
                adCenterRewardedSpfiveAdListener.onRewardedAdFailedToLoad();
            }
        }

        @Override
        public void onUserEarnedReward(int rewardMount, String emptyRewardType) {
            if(adCenterRewardedSpfiveAdListener != null){
                adCenterRewardedSpfiveAdListener.onUserEarnedReward(rewardMount);
            }
        }

        @Override
        public void onAdShow() {
            if(adCenterRewardedSpfiveAdListener != null){
                adCenterRewardedSpfiveAdListener.onAdShow();
            }
        }

        // Close triggers a reload of the same reward type after the outer listener has been
        // notified.
        @Override
        public void onRewardedAdClosed(String rewardType) {
            if(adCenterRewardedSpfiveAdListener != null){
                adCenterRewardedSpfiveAdListener.onRewardedAdClosed();
            }
            startLoadRewardedSpfiveAdList(rewardType);
            loadRewardedSpfiveAdPosition(rewardType);
        }
    };


    /**
     * Spsix slot: same rules as the Specific listener, using the Spsix field, cache, outer
     * listener and loaders.
     */
    private RewardedListener rewardedSpsixListener = new RewardedListener() {
        @Override
        public void onRewardedAdLoaded(AdEntity adEntity) {
            LogUtils.log("centermanager  rewardedSpsixListener  onRewardedAdLoaded  start");
            // A null entity leaves the stored entity and cache untouched but is still passed to
            // the outer listener.
            if(adEntity !=  null){
                LogUtils.log("centermanager  rewardedSpsixListener  onRewardedAdLoaded  adEntity is not null");
                mRewardedSpsixAdEntity = adEntity;
                putRewardedSpsixAdCache(adEntity.getRewardedType(), adEntity);
            }

            if(adCenterRewardedSpsixAdListener != null){
                adCenterRewardedSpsixAdListener.onRewardedAdLoaded(adEntity);
            }
        }

        @Override
        public void onRewardedAdLoading() {
            if(adCenterRewardedSpsixAdListener != null){
                adCenterRewardedSpsixAdListener.onRewardedAdLoading();
            }
        }

        @Override
        public void onRewardedAdFailedToLoad() {
            if(adCenterRewardedSpsixAdListener != null){
                adCenterRewardedSpsixAdListener.onRewardedAdFailedToLoad();
            }
        }

        @Override
        public void onUserEarnedReward(int rewardMount, String emptyRewardType) {
            if(adCenterRewardedSpsixAdListener != null){
                adCenterRewardedSpsixAdListener.onUserEarnedReward(rewardMount);
            }
        }

        @Override
        public void onAdShow() {
            if(adCenterRewardedSpsixAdListener != null){
                adCenterRewardedSpsixAdListener.onAdShow();
            }
        }

        // Close triggers a reload of the same reward type after the outer listener has been
        // notified.
        @Override
        public void onRewardedAdClosed(String rewardType) {
            if(adCenterRewardedSpsixAdListener != null){
                adCenterRewardedSpsixAdListener.onRewardedAdClosed();
            }
            startLoadRewardedSpsixAdList(rewardType);
            loadRewardedSpsixAdPosition(rewardType);
        }
    };

    /**
     * Replaces the contents of the local list with a copy of the given entries. Later changes to
     * mNativeList do not reach it. mNativeList must not be null, because addAll throws on null.
     */
    private void initAdaptiveBanners(List<NativeEntity> mNativeList) {
        localAdaptiveBannersAdList.clear();
        localAdaptiveBannersAdList.addAll(mNativeList);
    }

    /**
     * Sends each config section to its own initializer. Every rewarded variant gets a separate
     * list and a separate cache map.
     */
    private void initAdCenterObject(AdCenterDataEntity mCenterData) {
        initInterstitialAd(mCenterData.getInterstitial());
        initAppOpenAdsData(mCenterData.getOpenads());
        initNativeAdLoader(mCenterData.getNativead());
        initRewardedAd(mCenterData.getRewarded());
        initRewardedIndependAd(mCenterData.getRewardIndepend());
        initRewardedStandardAd(mCenterData.getRewardStandard());
        initRewardedSolidAd(mCenterData.getRewardSolid());
        initRewardedSpecificAd(mCenterData.getRewardSpecific());
        initRewardedSponeAd(mCenterData.getRewardSpone());
        initRewardedSptwoAd(mCenterData.getRewardSptwo());
        initRewardedSpthreeAd(mCenterData.getRewardSpthree());
        initRewardedSpfourAd(mCenterData.getRewardSpfour());
        initRewardedSpfiveAd(mCenterData.getRewardSpfive());
        initRewardedSpsixAd(mCenterData.getRewardSpsix());
    }
    
    /**
     * Passes the app-open ids to AppOpenAdsManager in the same order as the config list. If the
     * list is null or empty, it returns before AppOpenAdsManager is initialized or given ids.
     */
    private void initAppOpenAdsData(List<AdEntity> openadsList) {
        if (ListUtil.isNullOrEmpty(openadsList)) {
            LogUtils.log("centermanager initAppOpenAdsData  list is null or empty");
            return;
        }
        ArrayList<String> idlist = new ArrayList<>();
        for (AdEntity baseInfo : openadsList) {
            idlist.add(baseInfo.getAdId());
        }
        LogUtils.log("centermanager initAppOpenAdsData  start, ids size = " + idlist.size());
        AppOpenAdsManager.instance().init(mApplication).setAdIds(idlist);
    }

    private static void logAdMobInitComplete(InitializationStatus initializationStatus) {
        LogUtils.log("centermanager  initAdMob  onInitializationComplete");
    }

    private static void logConsentGatheringResult(FormError formError) {
        // A null formError means the form finished without an error.
        if (formError != null) {
            LogUtils.log(
                    "requestConsentInfoUpdate Consent gathering failed, " + formError.getErrorCode() + ": " +
                            formError.getMessage());
        }
        LogUtils.log("requestConsentInfoUpdate Consent has been gathered.");
    }

    /**
     * UserMessagingPlatform loads the consent form and shows it only when consent is still
     * required.
     */
    private static void onConsentInfoUpdateSuccess(Activity activity) {
        LogUtils.log("requestConsentInfoUpdate OnConsentInfoUpdateSuccessListener, loadAndShowConsentFormIfRequired");
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                new AdCenterConsentFormListener());
    }

    /**
     * formError must be non-null here, because its code and message are read without a check.
     */
    private static void logConsentGatheringFailed(FormError formError) {
        LogUtils.log(
                "requestConsentInfoUpdate Consent gathering failed, " + formError.getErrorCode() + ": " +
                        formError.getMessage());
    }

    /**
     * Handles a loaded app-open native ad. The ad is cached before any guard runs, so it is kept
     * even when it is not shown. Each guard returns without changing a flag.
     */
    private void onAppOpenNativeAdLoaded(NativeAd appopenNativeAd) {
        LogUtils.log("centermanager AppopenNativeAd onLoadedSuccess");
        appOpenNativeAdCache = appopenNativeAd;
        if (AdCenterManager.getInstance().isInMain()) {
            LogUtils.log("centermanager AppopenNativeAd onLoadedSuccess, show failed, isInMain=true");
            return;
        }
        if (AdCenterManager.getInstance().isOpenAdShowing()) {
            LogUtils.log(
                    "centermanager AppopenNativeAd onLoadedSuccess, show failed, isOpenAdShowing=true");
            return;
        }
        if (AdCenterManager.getInstance().isHotIn() && AdCenterManager.getInstance().isHotInAdShowed()) {
            LogUtils.log("centermanager AppopenNativeAd onLoadedSuccess, show failed, isHotIn=true, " +
                    "isHotInAdShowed=true");
            return;
        }
        if (isAppOpenNativeActivityShowing()) {
            LogUtils.log(
                    "centermanager AppopenNativeAd onLoadedSuccess, show failed, isAppOpenNativeActivityShowing=true");
            return;
        }
        if (mainActivity == null) {
            LogUtils.log("centermanager AppopenNativeAd onLoadedSuccess, show failed, mainActivity=null");
            return;
        }
        // The showing flags are set before anything is displayed. A second load callback arriving
        // now fails the guards above and returns.
        setAppOpenNativeActivityShowing(true);
        AdCenterManager.getInstance().setOpenAdShowing(true);
        // The hot-in "showed" mark is set only on a hot start, so later hot-start loads in the
        // same session stop at the hot-in guard.
        if (AdCenterManager.getInstance().isHotIn()) {
            AdCenterManager.getInstance().setHotInAdShowed(true);
        }

        LogUtils.log("centermanager AppopenNativeAd onLoadedSuccess, show AppOpenNativeActivity");
    }

    // Handles one app-open slot according to the platform type of the entity.
    private void optOpenAdsMultipleByType(AdEntity baseInfo, Activity activity, long delaytime) {
        if (baseInfo.getType().equals(PlatformType.OPENADS.getType())) {
            LogUtils.log("centermanager openadmulti optOpenAdsMultipleByType admob openad");
            AppOpenAdsManager.instance().init(mApplication).addOneAdId(baseInfo.getAdId());
            AppOpenAdsManager.instance().startOpenAds(activity, true, delaytime, mOpenAdsListener);
        } else if (baseInfo.getType().equals(PlatformType.ADMOB.getType())) {
            LogUtils.log("centermanager openadmulti optOpenAdsMultipleByType admob inter");
            // When interstitials are not allowed as app-open ads, this slot is skipped and the
            // next position is tried instead.
            if (isShowInterAppopen()) {
                // The id is registered with the manager before foregrounding and show are
                // requested on it.
                InterstitialAdOpenadsManager.instance().init(mApplication)
                        .addOneInterstitialAd(baseInfo.getAdId());
                InterstitialAdOpenadsManager.instance().becameForeground(activity, true);
                InterstitialAdOpenadsManager.instance().show(new InterstitialShowListener() {
                    @Override
                    public void onShowFailed() {
                        LogUtils.log("centermanager openadmulti admob inter onShowFailed");
                        // A failed show falls through to the next interstitial position. A
                        // successful show only logs.
                        loadNextInterstitialAdPosition(true);
                    }

                    @Override
                    public void onShowSuccess() {
                        LogUtils.log("centermanager openadmulti admob inter onShowSuccess");
                    }
                }, mOpenAdsListener);
            } else {
                AdCenterManager.getInstance().loadNextInterstitialAdPosition(true);
            }
        } else if (baseInfo.getType().equals(PlatformType.APPLOVIN.getType())) {
            LogUtils.log("centermanager openadmulti optOpenAdsMultipleByType applovin inter");
            if (isShowInterAppopen()) {
                AppLovinInterstitialAdOpenadsManager.instance().showAd(new InterstitialShowListener() {
                    @Override
                    public void onShowFailed() {
                        LogUtils.log("centermanager openadmulti applovin inter onShowFailed");
                        loadNextInterstitialAdPosition(true);
                    }

                    @Override
                    public void onShowSuccess() {
                        LogUtils.log("centermanager openadmulti applovin inter onShowSuccess");
                    }
                }, mOpenAdsListener);
            } else {
                AdCenterManager.getInstance().loadNextInterstitialAdPosition(true);
            }
        } else if (baseInfo.getType().equals(PlatformType.OPENADS_NATIVE.getType())) {
            AppopenNativeAdLoader appopenNativeAdLoader =
                    new AppopenNativeAdLoader(baseInfo.getAdId());
            appopenNativeAdLoader.loadAd(new AppopenNativeAdLoader.AppopenNativeLoadCallback() {
                @Override
                public void onLoadedFailed() {
                    // A native load failure falls through to the next position, the same way a
                    // failed interstitial show does.
                    AdCenterManager.getInstance().loadNextInterstitialAdPosition(true);
                }

                @Override
                public void onLoadedSuccess(NativeAd appopenNativeAd) {
                    // The success path does not advance the position; the guards in
                    // onAppOpenNativeAdLoaded decide whether the ad is used.
                    onAppOpenNativeAdLoaded(appopenNativeAd);
                }
            });
        }
    }

    /**
     * Stores one entity per reward type. A second put for the same type replaces the first. The
     * put methods below follow the same rule for their own maps.
     */
    private void putRewardedAdCache(String t, AdEntity adEntity) {
        LogUtils.log("rewareded cache, rewardType = " + t);
        mRewardedCacheMap.put(t, adEntity);
    }

    private void putRewardedIndependAdCache(String t, AdEntity adEntity) {
        LogUtils.log("rewareded Independ cache, rewardType = " + t);
        mRewardedIndependCacheMap.put(t, adEntity);
    }

    private void putRewardedSolidAdCache(String t, AdEntity adEntity) {
        LogUtils.log("rewareded Solid cache, rewardType = " + t);
        mRewardedSolidCacheMap.put(t, adEntity);
    }

    private void putRewardedSpecificAdCache(String t, AdEntity adEntity) {
        LogUtils.log("rewareded Specific cache, rewardType = " + t);
        mRewardedSpecificCacheMap.put(t, adEntity);
    }

    private void putRewardedSpfiveAdCache(String t, AdEntity adEntity) {
        LogUtils.log("rewareded Spfive cache, rewardType = " + t);
        mRewardedSpfiveCacheMap.put(t, adEntity);
    }

    private void putRewardedSpfourAdCache(String t, AdEntity adEntity) {
        LogUtils.log("rewareded Spfour cache, rewardType = " + t);
        mRewardedSpfourCacheMap.put(t, adEntity);
    }

    private void putRewardedSponeAdCache(String t, AdEntity adEntity) {
        LogUtils.log("rewareded Spone cache, rewardType = " + t);
        mRewardedSponeCacheMap.put(t, adEntity);
    }

    private void putRewardedSpsixAdCache(String t, AdEntity adEntity) {
        LogUtils.log("rewareded Spsix cache, rewardType = " + t);
        mRewardedSpsixCacheMap.put(t, adEntity);
    }

    private void putRewardedSpthreeAdCache(String t, AdEntity adEntity) {
        LogUtils.log("rewareded Spthree cache, rewardType = " + t);
        mRewardedSpthreeCacheMap.put(t, adEntity);
    }

    private void putRewardedSptwoAdCache(String t, AdEntity adEntity) {
        LogUtils.log("rewareded Sptwo cache, rewardType = " + t);
        mRewardedSptwoCacheMap.put(t, adEntity);
    }

    private void putRewardedStandardAdCache(String t, AdEntity adEntity) {
        LogUtils.log("rewareded Standard cache, rewardType = " + t);
        mRewardedStandardCacheMap.put(t, adEntity);
    }

    /**
     * A null loader is ignored. Each known loader kind is cleared or released with its own call.
     * Any other kind is only logged and is left as it was.
     */
    private void releaseAdLoader(AdData loader) {
        if (loader == null) {
            return;
        }
        if (loader instanceof NativeAdLoader) {
            NativeAdLoader admobLoader = (NativeAdLoader) loader;
            admobLoader.clearNativeAd();
        } else if (loader instanceof FacebookNativeAdLoader) {
            FacebookNativeAdLoader facebookNativeAdLoader = (FacebookNativeAdLoader) loader;
            facebookNativeAdLoader.clearNativeAd();
        } else if (loader instanceof AdaptiveNativeBannersAd) {
            AdaptiveNativeBannersAd adaptiveNativeAdLoader =
                    (AdaptiveNativeBannersAd) loader;
            adaptiveNativeAdLoader.release();
        } else if (loader instanceof ApplovinNativeAdLoader) {
            ApplovinNativeAdLoader applovinNativeAdLoader = (ApplovinNativeAdLoader) loader;
            applovinNativeAdLoader.clearNativeAd();
        } else if (loader instanceof ApplovinBannersAd) {
            ApplovinBannersAd applovinNativeAdLoader = (ApplovinBannersAd) loader;
            applovinNativeAdLoader.release();
        } else if (loader instanceof ApplovinMRECsAd) {
            ApplovinMRECsAd applovinNativeAdLoader = (ApplovinMRECsAd) loader;
            applovinNativeAdLoader.release();
        } else {
            LogUtils.log("centermanager releaseAdLoader failed " + " loader = " + loader.getClass().getName());
        }
    }

    /**
     * Releases every native loader in every type. Entries are not removed from mNativeLoaderMap,
     * so the map still holds the released loaders.
     */
    private void releaseAdLoaderList() {
        //release native ad
        Iterator<Map.Entry<String, List<AdData>>> iter4 = mNativeLoaderMap.entrySet().iterator();
        while (iter4.hasNext()) {
            Map.Entry<String, List<AdData>> entry = iter4.next();
            Object key = entry.getKey();
            List<AdData> values = entry.getValue();
            for (AdData loader : values) {
                releaseAdLoader(loader);
                LogUtils.log("centermanager releaseAdLoaderList releaseloader success type=" + key);
            }
        }
    }

    /**
     * Releases every native loader stored under this type. For each one it first empties the
     * loader's layout, then clears that loader's layout and callback references, and only then
     * releases the ad itself. A loader whose layout is already null skips the view cleanup but is
     * still released. The list stays in mNativeLoaderMap afterwards.
     */
    private void releaseAdLoaderListByType(String type) {
        if (mNativeLoaderMap.containsKey(type)) {
            List<AdData> list = mNativeLoaderMap.get(type);
            if (!ListUtil.isNullOrEmpty(list)) {
                for (AdData loader : list) {
                    ViewGroup releaselayout = null;
                    if (loader instanceof BaseAdLoader) {
                        BaseAdLoader baseAdLoader = (BaseAdLoader) loader;
                        releaselayout = baseAdLoader.getLayout();
                    } else if (loader instanceof ApplovinBannersAd) {
                        ApplovinBannersAd applovinBannersAd = (ApplovinBannersAd) loader;
                        releaselayout = applovinBannersAd.getLayoutView();
                    } else if (loader instanceof AdaptiveNativeBannersAd) {
                        AdaptiveNativeBannersAd adaptiveNativeBannersAd = (AdaptiveNativeBannersAd) loader;
                        releaselayout = adaptiveNativeBannersAd.getLayoutView();
                    } else {
                        // Any loader that is not one of the three kinds above is cast to
                        // ApplovinMRECsAd, so this list may hold only these four kinds.
                        ApplovinMRECsAd applovinMRECsAd = (ApplovinMRECsAd) loader;
                        releaselayout = applovinMRECsAd.getLayoutView();
                    }
                    if (releaselayout != null) {
                        releaselayout.removeAllViews();
                        if (loader instanceof BaseAdLoader) {
                            BaseAdLoader baseAdLoader = (BaseAdLoader) loader;
                            baseAdLoader.setLayout(null);
                            baseAdLoader.setCallback(null);
                        } else if (loader instanceof ApplovinBannersAd) {
                            ApplovinBannersAd applovinBannersAd = (ApplovinBannersAd) loader;
                            applovinBannersAd.setLayoutView(null);
                            applovinBannersAd.setCallback(null);
                        } else if (loader instanceof AdaptiveNativeBannersAd) {
                            AdaptiveNativeBannersAd adaptiveNativeBannersAd = (AdaptiveNativeBannersAd) loader;
                            adaptiveNativeBannersAd.setLayoutView(null);
                            adaptiveNativeBannersAd.setCallback(null);
                        } else if (loader instanceof ApplovinMRECsAd) {
                            ApplovinMRECsAd applovinMRECsAd = (ApplovinMRECsAd) loader;
                            applovinMRECsAd.setLayoutView(null);
                            applovinMRECsAd.setCallback(null);
                        } else {
                            LogUtils.log(
                                    "centermanager releaseNativeLayout releaselayout failed class=" + loader.getClass().getName());
                        }
                        LogUtils.log("centermanager releaseNativeLayout releaselayout success type=" + type);
                    }
                    releaseAdLoader(loader);
                }
            }
        }
    }

    /**
     * Releases the loaders in mCurrentAdaptiveBannersAdMap and leaves mAdaptiveBannersAdMap
     * untouched. Entries stay in the map after release.
     */
    private void releaseAdaptiveBannersAdList() {
        Iterator<Map.Entry<String, List<AdaptiveBannersAd>>> iter4 =
                mCurrentAdaptiveBannersAdMap.entrySet().iterator();
        while (iter4.hasNext()) {
            List<AdaptiveBannersAd> values = iter4.next().getValue();
            for (AdaptiveBannersAd loader : values) {
                loader.release();
            }
        }
    }

    /**
     * Detaches and releases the adaptive banners stored under this type. The stored list must not
     * be null, because it is iterated without a check. A banner whose layout is already null is
     * still released.
     */
    private void releaseAdaptiveBannersLoaderListByType(String type) {
        if (mAdaptiveBannersAdMap.containsKey(type)) {
            List<AdaptiveBannersAd> list = mAdaptiveBannersAdMap.get(type);
            for (AdaptiveBannersAd loader : list) {
                ViewGroup releaselayout = loader.getLayoutView();
                if (releaselayout != null) {
                    // The banner's views are removed from its layout before the layout reference
                    // is dropped and the banner is released.
                    releaselayout.removeAllViews();
                    loader.setLayoutView(null);
                    LogUtils.log("centermanager releaseAdaptiveBannersLayout releaselayout success type" +
                            "=" + type);
                }
                loader.release();
            }
        }
    }

    /**
     * The list for this reward type is restarted before the position load runs. The other retry
     * methods below use the same order for their variants.
     */
    private void retryRewardedAdLoad(String rewardType) {
        LogUtils.log("centermanager retryRewardedAdLoad: " + rewardType);
        startLoadRewardedAdList(rewardType);
        loadRewardedAdPosition(rewardType);
    }

    private void retryRewardedIndependAdLoad(String rewardType) {
        LogUtils.log("centermanager retryRewardedIndependAdLoad: " + rewardType);
        startLoadRewardedIndependAdList(rewardType);
        loadRewardedIndependAdPosition(rewardType);
    }

    private void retryRewardedSolidAdLoad(String rewardType) {
        LogUtils.log("centermanager retryRewardedSolidAdLoad: " + rewardType);
        startLoadRewardedSolidAdList(rewardType);
        loadRewardedSolidAdPosition(rewardType);
    }

    private void retryRewardedSpecificAdLoad(String rewardType) {
        LogUtils.log("centermanager retryRewardedSpecificAdLoad: " + rewardType);
        startLoadRewardedSpecificAdList(rewardType);
        loadRewardedSpecificAdPosition(rewardType);
    }

    private void retryRewardedSpfiveAdLoad(String rewardType) {
        LogUtils.log("centermanager retryRewardedSpfiveAdLoad: " + rewardType);
        startLoadRewardedSpfiveAdList(rewardType);
        loadRewardedSpfiveAdPosition(rewardType);
    }

    private void retryRewardedSpfourAdLoad(String rewardType) {
        LogUtils.log("centermanager retryRewardedSpfourAdLoad: " + rewardType);
        startLoadRewardedSpfourAdList(rewardType);
        loadRewardedSpfourAdPosition(rewardType);
    }

    private void retryRewardedSponeAdLoad(String rewardType) {
        LogUtils.log("centermanager retryRewardedSponeAdLoad: " + rewardType);
        startLoadRewardedSponeAdList(rewardType);
        loadRewardedSponeAdPosition(rewardType);
    }

    private void retryRewardedSpsixAdLoad(String rewardType) {
        LogUtils.log("centermanager retryRewardedSpsixAdLoad: " + rewardType);
        startLoadRewardedSpsixAdList(rewardType);
        loadRewardedSpsixAdPosition(rewardType);
    }

    private void retryRewardedSpthreeAdLoad(String rewardType) {
        LogUtils.log("centermanager retryRewardedSpthreeAdLoad: " + rewardType);
        startLoadRewardedSpthreeAdList(rewardType);
        loadRewardedSpthreeAdPosition(rewardType);
    }

    private void retryRewardedSptwoAdLoad(String rewardType) {
        LogUtils.log("centermanager retryRewardedSptwoAdLoad: " + rewardType);
        startLoadRewardedSptwoAdList(rewardType);
        loadRewardedSptwoAdPosition(rewardType);
    }

    private void retryRewardedStandardAdLoad(String rewardType) {
        LogUtils.log("centermanager retryRewardedStandardAdLoad: " + rewardType);
        startLoadRewardedStandardAdList(rewardType);
        loadRewardedStandardAdPosition(rewardType);
    }

    /**
     * This method dispatches on the concrete AdData subtype and styleType to build and fill the
     * matching view. When adContainer is non-null, the view is appended to it after loading
     * starts.
     */
    private void startNativeAd(AdData adData, LinearLayout adContainer, NativeAdCallback callback) {
        // The AdMob branches take a preloaded ad from the cache when one exists. The cache hit
        // removes the entry, so each cached ad fills exactly one view.
        if (adData instanceof NativeAdLoader) {
            LogUtils.log("centermanager  startNativeAd  NativeAdLoader");
            NativeAdLoader mAdmobNativeAdLoader = (NativeAdLoader) adData;
            // Styles 3 and above are remapped to 0 when isMvmNeedNewAdStyle() returns false, so
            // they fall through to the default NativeAdView branch below. Style 0 and any
            // unmatched value also land there.
            if (mAdmobNativeAdLoader.getStyleType() >= 3 && !isMvmNeedNewAdStyle()) {
                mAdmobNativeAdLoader.setStyleType(0);
            }

            if (mAdmobNativeAdLoader.getStyleType() == 1) {
                CustomBigNativeAdView nativeAdView = new CustomBigNativeAdView(mApplication.getApplicationContext());
                // A null container means preloading. The view is flagged ahead-load and never
                // attached, and on a cache hit loadSuccess still receives the null container.
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    // The callback fires only on a cache hit. When the view falls back to
                    // loadAd(), this method never calls loadSuccess or loadFail, and loadFail is
                    // never called from here at all.
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            } else if (mAdmobNativeAdLoader.getStyleType() == 2) {
                CustomBannerNativeAdView nativeAdView = new CustomBannerNativeAdView(mApplication.getApplicationContext());
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            } else if (mAdmobNativeAdLoader.getStyleType() == 3) {
                MVMMainNativeAdView nativeAdView = new MVMMainNativeAdView(mApplication.getApplicationContext());
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            } else if (mAdmobNativeAdLoader.getStyleType() == 5) {
                MVMSmallNativeAdView nativeAdView = new MVMSmallNativeAdView(mApplication.getApplicationContext());
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            } else if (mAdmobNativeAdLoader.getStyleType() == 4) {
                MVMBigNativeAdView nativeAdView = new MVMBigNativeAdView(mApplication.getApplicationContext());
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            } else if (mAdmobNativeAdLoader.getStyleType() == 6) {
                MVMTempNativeAdView nativeAdView = new MVMTempNativeAdView(mApplication.getApplicationContext());
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            } else {
                NativeAdView nativeAdView = new NativeAdView(mApplication.getApplicationContext());
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            }
        } else if (adData instanceof FacebookNativeAdLoader) {
            LogUtils.log("centermanager  startNativeAd  FacebookNativeAdLoader");
            FacebookNativeAdView facebookNativeAdView = new FacebookNativeAdView(mApplication.getApplicationContext());
            FacebookNativeAdLoader facebookNativeAdLoader = (FacebookNativeAdLoader) adData;
            facebookNativeAdView.setFacebookNativeAdLoader(facebookNativeAdLoader);
            facebookNativeAdView.setHeight(facebookNativeAdLoader.getHeight());
            facebookNativeAdView.loadAd();
            if (adContainer != null) {
                adContainer.addView(facebookNativeAdView);
            }

        } else if (adData instanceof ApplovinNativeAdLoader) {
            LogUtils.log("centermanager  startNativeAd  ApplovinNativeAdLoader");
            ApplovinNativeAdView facebookNativeAdView = new ApplovinNativeAdView(mApplication.getApplicationContext());
            ApplovinNativeAdLoader facebookNativeAdLoader = (ApplovinNativeAdLoader) adData;
            facebookNativeAdView.setFacebookNativeAdLoader(facebookNativeAdLoader);
            facebookNativeAdView.setHeight(facebookNativeAdLoader.getHeight());
            // mainActivity is passed through as it stands, so it is null here if no activity has
            // been stored on this manager.
            facebookNativeAdView.loadAd(mainActivity);
            if (adContainer != null) {
                adContainer.addView(facebookNativeAdView);
            }
        } else if (adData instanceof AdaptiveNativeBannersAd) {
            LogUtils.log("centermanager  startNativeAd  AdaptiveNativeBannersAd");
        
            AdaptiveNativeBannersAd adaptiveNativeBannersAd = (AdaptiveNativeBannersAd) adData;
            if (adContainer != null) {
                adaptiveNativeBannersAd.loadBannerAd(mainActivity, adContainer);
            } else {
                adaptiveNativeBannersAd.loadAheadBannerAd(mainActivity);
            }

        } else if (adData instanceof ApplovinBannersAd) {
            LogUtils.log("centermanager  startNativeAd  ApplovinBannersAd");
            ApplovinBannersAd bannersAd = (ApplovinBannersAd) adData;
            if (adContainer != null) {
                bannersAd.loadBannerAd(mainActivity, adContainer);
            } else {
                bannersAd.loadAheadBannerAd(mainActivity);
            }
        } else if (adData instanceof ApplovinMRECsAd) {
            LogUtils.log("centermanager  startNativeAd  ApplovinMRECsAd");
            ApplovinMRECsAd mrecsAd = (ApplovinMRECsAd) adData;
            if (adContainer != null) {
                mrecsAd.loadMRECAd(mainActivity, adContainer);
            } else {
                mrecsAd.loadAheadMRECAd(mainActivity);
            }
        } else {
            LogUtils.log("centermanager  startNativeAd  other !!!!!!!");
        }
    }

    /**
     * Schedules the open-ad timeout on the current thread. The delay is in milliseconds.
     */
    private void timeOutOperate(long timeAdShowLimit) {
        // The handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. The runnable is never removed and always fires
        // after timeAdShowLimit milliseconds.
        Handler adShowHandler = new Handler(Looper.myLooper());
        adShowHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("adcenter  AppOpenAdsManager time arrive timeAdShowLimit = " + timeAdShowLimit);
                // The timeout acts only if no open ad is showing at that moment. It closes with
                // false, while closeOpenAdsOpt closes with true.
                if (!isOpenAdShowing()) {
                    // The interstitial index is reset before the listener is told, so a listener
                    // that starts another interstitial sees the reset index.
                    resetInterstitialIndex();
                    AppOpenAdsManager.instance().timeOutDo();
                    if (mOpenAdsListener != null) {
                        mOpenAdsListener.closeAds(false);
                    }
                }
            }
        }, timeAdShowLimit);
    }

    public void addInterstitialIndex() {
        // The index counters only ever increase in this class. Apart from resetInterstitialIndex,
        // nothing here sets them back to zero.
        currentInterstitialIndex++;
    }

    public void addRewardedIndependIndex() {
        currentRewardedIndependIndex++;
    }

    public void addRewardedIndex() {
        currentRewardedIndex++;
    }

    public void addRewardedSolidIndex() {
        currentRewardedSolidIndex++;
    }

    public void addRewardedSpfiveIndex() {
        currentRewardedSpfiveIndex++;
    }

    public void addRewardedSpfourIndex() {
        currentRewardedSpfourIndex++;
    }

    public void addRewardedSponeIndex() {
        currentRewardedSponeIndex++;
    }

    public void addRewardedSpsixIndex() {
        currentRewardedSpsixIndex++;
    }

    public void addRewardedSpthreeIndex() {
        currentRewardedSpthreeIndex++;
    }

    public void addRewardedSptwoIndex() {
        currentRewardedSptwoIndex++;
    }

    public void addRewardedStandardIndex() {
        currentRewardedStandardIndex++;
    }

    public void closeOpenAdsOpt() {
        // The listener is copied to a local first, so the null check and the call use the same
        // reference even if the field is replaced in between.
        AppOpenAdsManager.OpenAdsListener listener = mOpenAdsListener;
        if (listener != null) {
            listener.closeAds(true);
        }
    }

    public void delayShowRewardedAd(long delayMillis) {
        // new Handler() binds to the calling thread's Looper. The entity field is read when the
        // runnable runs, not when it is scheduled, so a later assignment wins. A null entity is
        // skipped silently.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedAdEntity != null) {
                    showRewardedAd(mRewardedAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the independ entity.
     */
    public void delayShowRewardedIndependAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedIndependAdEntity != null) {
                    showRewardedIndependAd(mRewardedIndependAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the solid entity.
     */
    public void delayShowRewardedSolidAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSolidAdEntity != null) {
                    showRewardedSolidAd(mRewardedSolidAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the specific entity.
     */
    public void delayShowRewardedSpecificAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSpecificAdEntity != null) {
                    showRewardedSpecificAd(mRewardedSpecificAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the spfive entity.
     */
    public void delayShowRewardedSpfiveAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSpfiveAdEntity != null) {
                    showRewardedSpfiveAd(mRewardedSpfiveAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the spfour entity.
     */
    public void delayShowRewardedSpfourAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSpfourAdEntity != null) {
                    showRewardedSpfourAd(mRewardedSpfourAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the spone entity.
     */
    public void delayShowRewardedSponeAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSponeAdEntity != null) {
                    showRewardedSponeAd(mRewardedSponeAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the spsix entity.
     */
    public void delayShowRewardedSpsixAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSpsixAdEntity != null) {
                    showRewardedSpsixAd(mRewardedSpsixAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the spthree entity.
     */
    public void delayShowRewardedSpthreeAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSpthreeAdEntity != null) {
                    showRewardedSpthreeAd(mRewardedSpthreeAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the sptwo entity.
     */
    public void delayShowRewardedSptwoAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSptwoAdEntity != null) {
                    showRewardedSptwoAd(mRewardedSptwoAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the standard entity.
     */
    public void delayShowRewardedStandardAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedStandardAdEntity != null) {
                    showRewardedStandardAd(mRewardedStandardAdEntity);
                }
            }
        }, delayMillis);
    }

    public int dpToPX(int dp) {
        // mApplication is set only by initAdMob, so calling this earlier throws a
        // NullPointerException.
        float density = mApplication.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative dp. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px, where plain truncation would
        // give 27.
        return (int) ((float) dp * density + 0.5F);
    }

    // Takes (and removes) a preloaded AdMob native ad keyed by type + ad id
    public NativeAd getAdmobNativeAdCache(String type, String adId) {
        // The key is type and adId concatenated as strings. A null part joins as the text "null".
        // A second call with the same pair returns null until the cache is filled again.
        if (mAdmobNativeAdCache.containsKey(type + adId)) {
            LogUtils.log("admob native cache, exist type = " + type + "\uff0cid = " + adId);
            return mAdmobNativeAdCache.remove(type + adId);
        }
        return null;
    }

    public NativeAd getAppOpenNativeAdCache() {
        return appOpenNativeAdCache;
    }

    public AppOpenNativeData getAppOpenNativeData() {
        return mAppOpenNativeData;
    }

    public int getAppOpenNativeType() {
        return mAppOpenNativeType;
    }

    public Application getApplication() {
        return mApplication;
    }

    public int getInterShowAdType() {
        return mInterShowAdType;
    }

    public long getInterstitialAdTimeout() {
        // The value is stored in seconds and returned in milliseconds: the default 20 becomes
        // 20000.
        return interstitialAdTimeout * 1000L;
    }

    public NativeAd getInterstitialSpecificNativeAdCache() {
        return interstitialSpecificNativeAdCache;
    }

    public NativeAd getInterstitialSpfourNativeAdCache() {
        return interstitialSpfourNativeAdCache;
    }

    public NativeAd getInterstitialSponeNativeAdCache() {
        return interstitialSponeNativeAdCache;
    }

    public NativeAd getInterstitialSpthreeNativeAdCache() {
        return interstitialSpthreeNativeAdCache;
    }

    public NativeAd getInterstitialSptwoNativeAdCache() {
        return interstitialSptwoNativeAdCache;
    }

    public NativeAd getInterstitialStandardNativeAdCache() {
        return interstitialStandardNativeAdCache;
    }

    public long getMaxAppOpenAvailableShowDuration() {
        // Unlike the timeout getters, this returns the stored value without conversion, so the
        // default is 7.
        return maxAppOpenAvailableShowDuration;
    }

    public long getNativeAdTimeout() {
        // The value is stored in seconds and returned in milliseconds: the default 15 becomes
        // 15000.
        return nativeAdTimeout * 1000L;
    }

    public int getRewardedInterstitialLoadingDuration() {
        // Returned as stored, in seconds, with a default of 3. Callers must convert it themselves.
        return mRewardedInterstitialLoadingSeconds;
    }

    public int getRewardedPrepareLoadingBg() {
        return rewardedPrepareLoadingBg;
    }

    /*Init AdCenter*/
    public void initAdCenterData(String jsonStr) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input, and that null is passed on unchanged.
        // Malformed JSON throws JsonSyntaxException before initAdCenterObject runs.
        AdCenterDataEntity configEntity = gson.fromJson(jsonStr, AdCenterDataEntity.class);
        initAdCenterObject(configEntity);

    }


    public void initAdMob(Application application) {
        LogUtils.log("centermanager initAdMob");
        // mApplication is stored before MobileAds.initialize because startNativeAd and dpToPX
        // dereference it. Every ad call must come after this method.
        mApplication = application;
        MobileAds.initialize(application, new AdCenterInitListener());

    }


    public int getWhiteColor() {
        if (mainActivity != null) {
            // Resources are read from mainActivity, so the result depends on that activity being
            // set.
            return mainActivity.getResources().getColor(R.color.white_color);
        } else {
            // With no activity, this returns 0, which as an ARGB color int is fully transparent
            // rather than white.
            return 0;
        }
    }

    public AppStatusListener getAppStatusListener() {
        return appStatusListener;
    }

    public int getRewardedSpecificIndex() {
        return currentRewardedSpecificIndex;
    }

    public void addRewardedSpecificIndex() {
        // Increments the counter read back by getRewardedSpecificIndex. Nothing in this class
        // resets it.
        currentRewardedSpecificIndex++;
    }

    /**
     * Invoked by startNativeAd only when an AdMob ad is served from the local cache. The container
     * argument is null during preloading.
     */
    public interface NativeAdCallback {

        void loadSuccess(LinearLayout adContainer);

        void loadFail(LinearLayout adContainer);

    }

    /**
     * Keeps only AdMob entries for each type. A type with no AdMob entry still gets an empty list,
     * which replaces any earlier one.
     */
    public void initAdaptiveBannersAdList() {
        for (NativeEntity nativeEntity : localAdaptiveBannersAdList) {
            List<AdEntity> adEntityList = nativeEntity.getList();
            List<AdaptiveBannersAd> mList = new ArrayList<>();
            for (AdEntity ad : adEntityList) {
                if (ad.getType().equals(PlatformType.ADMOB.getType())) {
                    AdaptiveBannersAd adLoader = new AdaptiveBannersAd(ad.getAdId(), nativeEntity.getType());
                    mList.add(adLoader);
                }
            }
            mAdaptiveBannersAdMap.put(nativeEntity.getType(), mList);
        }
    }

    /**
     * A null activity returns before the SDK is touched. Initialization finishes asynchronously,
     * and the listener only logs the configuration.
     */
    public void initApplovinAd(Activity activity, boolean isDebug, String sdkKey) {
        LogUtils.log("centermanager  initApplovinAd  start  isDebug = " + isDebug);
        if (activity == null) {
            return;
        }
        AppLovinSdk.getInstance(activity).initialize(AppLovinSdkInitializationConfiguration.builder(sdkKey).build(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                LogUtils.log("centermanager  initApplovinAd  onSdkInitialized = " + configuration.toString());
            }
        });

        // Verbose logging is set after initialize() is called and follows isDebug.
        AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(isDebug);

        if (isDebug) {
            ArrayList<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("174f925c-3ae5-43d7-94cc-e69d4fd04288");
            testDeviceIds.add("9c518da0-3781-490c-8816-daeb4cbbe80a");
            testDeviceIds.add("8f8737b4-8b05-4106-b271-3c629545b6a7");
            testDeviceIds.add("cac5f2ce-509b-415f-ba17-d5c7c610a89f");
        }

    }

    /**
     * Test devices are added whenever logging is on. Initialization and the SDK debugger run only
     * while Audience Network is not yet initialized.
     */
    public void initFacebookAd(Context context) {
        if (isLogOpen()) {
            AdSettings.addTestDevice("9552c38f-b507-4eb7-9cce-f9e78a884bd8");
            AdSettings.addTestDevice("404811a3-be8e-4efc-a038-75fcb0d1f30a");
        }
        if (!AudienceNetworkAds.isInitialized(context)) {
            AdSettings.turnOnSDKDebugger(context);
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult result) {
                        }
                    })
                    .initialize();
        }
    }

    /**
     * A null or empty list keeps the previous interstitial list and registers no lifecycle
     * observer.
     */
    public void initInterstitialAd(List<AdEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            LogUtils.log("centermanager initInterstitialAd list null or empty");
            return;
        }
        mInterstitialList.clear();
        mInterstitialList.addAll(list);
        LogUtils.log("centermanager initInterstitialAd, mInterstitialList size=" + mInterstitialList.size());

        //注册全局应用生命周期监听
        if (isProcessObserverAdded) {
            return;
        }
        isProcessObserverAdded = true;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {

            // ProcessLifecycleOwner sends ON_STOP after a short delay once the last activity
            // stops, so a rotation does not count as leaving the app. The flags and index are
            // reset here, ready for the next hot start.
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            private void onAppBackground() {
                LogUtils.log("centermanager ProcessLifecycleOwner onAppBackground");
                isHotIn = true;
                isHotInAdShowed = false;
                resetInterstitialIndex();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            private void onAppDestory() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            private void onAppCreate() {
                LogUtils.log("adcenter  AppOpenAdsManager ProcessLifecycleOwner onAppCreate");
                isColdIn = true;
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            private void onAppForeground() {
                LogUtils.log("centermanager ProcessLifecycleOwner onAppForeground  isVip=" + isVip);
                // VIP returns before isColdIn is consumed. If the flag was still set, the first
                // non-VIP foreground later takes the cold-start path.
                if (isVip()) {
                    return;
                }
                // The first ON_START after ON_CREATE is treated as the cold start. It only
                // re-enables app-open loading and skips appStatusListener, so that listener fires
                // only on returns from the background.
                if (isColdIn) {
                    isColdIn = false;
                    AppOpenAdsManager.instance().setIgnoreLoad(false);
                    return;
                }
                if (appStatusListener != null) {
                    appStatusListener.onResume();
                }
            }
        });
    }

    public void initLifecycle(Application application, NativeAheadLoadCallBack nativeAheadLoadCallBack) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                LogUtils.log("centermanager registerActivityLifecycleCallbacks onActivityCreated");
                // Only class names containing one of these substrings are kept. The most recently
                // created match wins, and the destroy callback below clears the reference when
                // that activity is destroyed.
                if (activity.getClass().getName().contains("MainActivity") || activity.getClass().getName().contains("HomeActivity")
                        || activity.getClass().getName().contains("SplashActivity")) {
                    mainActivity = activity;
                }

            }


            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Runs on every activity resume, not only the main one. A null callback turns this
                // into a no-op.
                if (nativeAheadLoadCallBack != null) {
                    nativeAheadLoadCallBack.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (activity == mainActivity) {
                    mainActivity = null;
                }
            }


        });
    }

    /**
     * This only stores the configuration. Loaders are built later by initNativeListData, and a
     * null or empty list keeps the previous configuration.
     */
    public void initNativeAdLoader(List<NativeEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }
        LogUtils.log("centermanager initNativeAdLoader");
        localNativeList.clear();
        localNativeList.addAll(list);
    }

    /**
     * Builds one loader list per NativeEntity type, in configuration order. Entries with an
     * unrecognised platform type are dropped. A repeated type replaces the earlier list, and a
     * null entry type throws.
     */
    public void initNativeListData() {
        for (NativeEntity nativeEntity : localNativeList) {
            List<AdEntity> adEntityList = nativeEntity.getList();
            List<AdData> mList = new ArrayList<>();
            for (AdEntity ad : adEntityList) {

                if (ad.getType().equals(PlatformType.ADMOB.getType())) {
                    NativeAdLoader adLoader = new NativeAdLoader(ad.getAdId());
                    adLoader.setType(nativeEntity.getType());
                    int dpHeight = nativeEntity.getHeight();
                    // Configured heights are in dp and are converted to pixels before being handed
                    // to the loader.
                    int nHeight = dpToPX(dpHeight);
                    adLoader.setHeight(nHeight);
                    // Only the AdMob native loader receives a style type, and only AppLovin
                    // entries receive a placement.
                    adLoader.setStyleType(nativeEntity.getStyleType());
                    mList.add(adLoader);
                } else if (ad.getType().equals(PlatformType.FACEBOOK.getType())) {
                    FacebookNativeAdLoader adLoader = new FacebookNativeAdLoader(ad.getAdId());
                    adLoader.setType(nativeEntity.getType());
                    adLoader.setHeight(dpToPX(nativeEntity.getHeight()));
                    mList.add(adLoader);
                } else if (ad.getType().equals(PlatformType.APPLOVIN.getType())) {
                    ApplovinNativeAdLoader adLoader = new ApplovinNativeAdLoader(ad.getAdId());
                    adLoader.setType(nativeEntity.getType());
                    adLoader.setHeight(dpToPX(nativeEntity.getHeight()));
                    adLoader.setPlacement(ad.getPlacement());
                    mList.add(adLoader);
                } else if (ad.getType().equals(PlatformType.ADMOB_BANNER.getType())) {
                    AdaptiveNativeBannersAd nativeBannersAd = new AdaptiveNativeBannersAd(ad.getAdId(), nativeEntity.getType());
                    mList.add(nativeBannersAd);
                } else if (ad.getType().equals(PlatformType.APPLOVIN_BANNER.getType())) {
                    ApplovinBannersAd applovinBannersAd = new ApplovinBannersAd(ad.getAdId(), nativeEntity.getType());
                    applovinBannersAd.setPlacement(ad.getPlacement());
                    mList.add(applovinBannersAd);
                } else if (ad.getType().equals(PlatformType.APPLOVIN_MREC.getType())) {
                    ApplovinMRECsAd applovinMRECsAd = new ApplovinMRECsAd(ad.getAdId(), nativeEntity.getType());
                    applovinMRECsAd.setPlacement(ad.getPlacement());
                    mList.add(applovinMRECsAd);
                }
            }
            mNativeLoaderMap.put(nativeEntity.getType(), mList);
        }
    }

    /**
     * A null or empty list leaves both the map and the selection index untouched. Otherwise the
     * map is rebuilt from scratch, and a repeated type keeps the last list.
     */
    public void initRewardedAd(List<RewardEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }

        LogUtils.log("centermanager initRewardedAd");

        if (mRewardedAdMap != null && mRewardedAdMap.size() > 0) {
            mRewardedAdMap.clear();
        }

        for (RewardEntity pos : list) {
            // The list returned by getList() is stored as is; this method does not copy it.
            mRewardedAdMap.put(pos.getType(), pos.getList());
        }

        // The index is reset only when a new non-empty configuration arrives.
        resetRewardedIndex();

    }

    /**
     * Same rules as initRewardedAd, applied to the independent map and its own index.
     */
    public void initRewardedIndependAd(List<RewardEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }

        LogUtils.log("centermanager initRewardedAd");

        if (mRewardedIndependAdMap != null && mRewardedIndependAdMap.size() > 0) {
            mRewardedIndependAdMap.clear();
        }

        for (RewardEntity pos : list) {
            mRewardedIndependAdMap.put(pos.getType(), pos.getList());
        }

        resetRewardedIndependIndex();

    }

    /**
     * Same rules as initRewardedAd, applied to the standard map and its own index.
     */
    public void initRewardedStandardAd(List<RewardEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }

        LogUtils.log("centermanager initRewardedStandardAd");

        if (mRewardedStandardAdMap != null && mRewardedStandardAdMap.size() > 0) {
            mRewardedStandardAdMap.clear();
        }

        for (RewardEntity pos : list) {
            mRewardedStandardAdMap.put(pos.getType(), pos.getList());
        }

        resetRewardedStandardIndex();

    }

    /**
     * Same rules as initRewardedAd, applied to the solid map and its own index.
     */
    public void initRewardedSolidAd(List<RewardEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }

        LogUtils.log("centermanager initRewardedSolidAd");

        if (mRewardedSolidAdMap != null && mRewardedSolidAdMap.size() > 0) {
            mRewardedSolidAdMap.clear();
        }

        for (RewardEntity pos : list) {
            mRewardedSolidAdMap.put(pos.getType(), pos.getList());
        }

        resetRewardedSolidIndex();

    }

    /**
     * Same rules as initRewardedAd, applied to the specific map and its own index.
     */
    public void initRewardedSpecificAd(List<RewardEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }

        LogUtils.log("centermanager initRewardedSpecificAd");

        if (mRewardedSpecificAdMap != null && mRewardedSpecificAdMap.size() > 0) {
            mRewardedSpecificAdMap.clear();
        }

        for (RewardEntity pos : list) {
            mRewardedSpecificAdMap.put(pos.getType(), pos.getList());
        }

        resetRewardedSpecificIndex();

    }

    /**
     * The remaining Sp variants follow the same pattern, each with its own map and reset method.
     */
    public void initRewardedSponeAd(List<RewardEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }

        LogUtils.log("centermanager initRewardedSponeAd");

        if (mRewardedSponeAdMap != null && mRewardedSponeAdMap.size() > 0) {
            mRewardedSponeAdMap.clear();
        }

        for (RewardEntity pos : list) {
            mRewardedSponeAdMap.put(pos.getType(), pos.getList());
        }

        resetRewardedSponeIndex();

    }

    public void initRewardedSptwoAd(List<RewardEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }

        LogUtils.log("centermanager initRewardedSptwoAd");

        if (mRewardedSptwoAdMap != null && mRewardedSptwoAdMap.size() > 0) {
            mRewardedSptwoAdMap.clear();
        }

        for (RewardEntity pos : list) {
            mRewardedSptwoAdMap.put(pos.getType(), pos.getList());
        }

        resetRewardedSptwoIndex();

    }

    public void initRewardedSpthreeAd(List<RewardEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }

        LogUtils.log("centermanager initRewardedSpthreeAd");

        if (mRewardedSpthreeAdMap != null && mRewardedSpthreeAdMap.size() > 0) {
            mRewardedSpthreeAdMap.clear();
        }

        for (RewardEntity pos : list) {
            mRewardedSpthreeAdMap.put(pos.getType(), pos.getList());
        }

        resetRewardedSpthreeIndex();

    }

    public void initRewardedSpfourAd(List<RewardEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }

        LogUtils.log("centermanager initRewardedSpfourAd");

        if (mRewardedSpfourAdMap != null && mRewardedSpfourAdMap.size() > 0) {
            mRewardedSpfourAdMap.clear();
        }

        for (RewardEntity pos : list) {
            mRewardedSpfourAdMap.put(pos.getType(), pos.getList());
        }

        resetRewardedSpfourIndex();

    }

    public void initRewardedSpfiveAd(List<RewardEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }

        LogUtils.log("centermanager initRewardedSpfiveAd");

        if (mRewardedSpfiveAdMap != null && mRewardedSpfiveAdMap.size() > 0) {
            mRewardedSpfiveAdMap.clear();
        }

        for (RewardEntity pos : list) {
            mRewardedSpfiveAdMap.put(pos.getType(), pos.getList());
        }

        resetRewardedSpfiveIndex();

    }

    public void initRewardedSpsixAd(List<RewardEntity> list) {
        if (ListUtil.isNullOrEmpty(list)) {
            return;
        }

        LogUtils.log("centermanager initRewardedSpsixAd");

        if (mRewardedSpsixAdMap != null && mRewardedSpsixAdMap.size() > 0) {
            mRewardedSpsixAdMap.clear();
        }

        for (RewardEntity pos : list) {
            mRewardedSpsixAdMap.put(pos.getType(), pos.getList());
        }

        resetRewardedSpsixIndex();

    }

    /**
     * Closes the pending specific session without reporting a reward, then starts loading the list
     * and position for the next request.
     */
    public void interstitialNativeSpecific(String position) {

        if (adCenterRewardedSpecificAdListener != null) {
            adCenterRewardedSpecificAdListener.onRewardedAdClosed();
        }

        startLoadRewardedSpecificAdList(position);

        loadRewardedSpecificAdPosition(position);

    }

    /**
     * Reports a reward of 0 before closing, unlike the specific variant. Listeners see the reward
     * first and the close second.
     */
    public void interstitialNativeSpone(String position) {

        if (adCenterRewardedSponeAdListener != null) {
            adCenterRewardedSponeAdListener.onUserEarnedReward(0);
            adCenterRewardedSponeAdListener.onRewardedAdClosed();
        }

        startLoadRewardedSponeAdList(position);

        loadRewardedSponeAdPosition(position);

    }

    /**
     * Same sequence as interstitialNativeSpone, using the Spthree listener and loaders.
     */
    public void interstitialNativeSpthree(String position) {

        if (adCenterRewardedSpthreeAdListener != null) {
            adCenterRewardedSpthreeAdListener.onUserEarnedReward(0);
            adCenterRewardedSpthreeAdListener.onRewardedAdClosed();
        }

        startLoadRewardedSpthreeAdList(position);

        loadRewardedSpthreeAdPosition(position);

    }

    /**
     * Same sequence as interstitialNativeSpone, using the Spfour listener and loaders.
     */
    public void interstitialNativeSpfour(String position) {

        if (adCenterRewardedSpfourAdListener != null) {
            adCenterRewardedSpfourAdListener.onUserEarnedReward(0);
            adCenterRewardedSpfourAdListener.onRewardedAdClosed();
        }

        startLoadRewardedSpfourAdList(position);

        loadRewardedSpfourAdPosition(position);

    }


    /**
     * Lets callers react to any activity resume, for example to load native ads ahead of time.
     */
    public interface NativeAheadLoadCallBack {
        void onResume(Activity activity);
    }

    /**
     * Grants the reward with amount 0 and then closes, in that order, without showing an ad. Both
     * reloads below run even when no sptwo listener is registered.
     */
    public void interstitialNativeSptwo(String scene) {
        if (adCenterRewardedSptwoAdListener != null) {
            adCenterRewardedSptwoAdListener.onUserEarnedReward(0);
            adCenterRewardedSptwoAdListener.onRewardedAdClosed();
        }


        /** Load rewarded ads again, start queue polling */
        startLoadRewardedSptwoAdList(scene);
        /**  Load rewarded ads positioning */
        loadRewardedSptwoAdPosition(scene);
    }

    /**
     * Same flow as interstitialNativeSptwo for the standard listener: a reward of 0, then closed,
     * then the standard list and position are reloaded whether or not a listener is set.
     */
    public void interstitialNativeStandard(String scene) {
        if (adCenterRewardedStandardAdListener != null) {
            adCenterRewardedStandardAdListener.onUserEarnedReward(0);
            adCenterRewardedStandardAdListener.onRewardedAdClosed();
        }
        startLoadRewardedStandardAdList(scene);
        loadRewardedStandardAdPosition(scene);
    }

    public boolean isAppOpenNativeActivityShowing() {
        return isAppOpenNativeActivityShowing;
    }

    public boolean isCanShowRewardedInterstitial() {
        return isCanShowRewardedInterstitial;
    }

    public boolean isFirstInAPP() {
        return isFirstInAPP;
    }

    public boolean isFullScreenShowInterstitial() {
        return isFullScreenShowInterstitial;
    }

    public boolean isHotIn() {
        return isHotIn;
    }

    public boolean isHotInAdShowed() {
        return isHotInAdShowed;
    }

    public boolean isInMain() {
        return isInMain;
    }

    public boolean isLogOpen() {
        return isLogOpen;
    }

    public boolean isMvmNeedNewAdStyle() {
        return mvmNeedNewAdStyle;
    }

    public boolean isNeedRewardDialogShow() {
        return isNeedRewardDialogShow;
    }

    public boolean isNeedRewardPrepareLoading() {
        return isNeedRewardPrepareLoading;
    }

    /** Is the app open ads showing */
    public boolean isOpenAdShowing() {
        return isOpenAdShowing;
    }

    /** Whether can show rewarded ads */
    public boolean isRewardedAvaliable(String adType) {
        // Being available means only that adType has an entry in the cache map. Every check is
        // logged.
        boolean isAvaliable = mRewardedCacheMap.containsKey(adType);
        LogUtils.log("centermanager, isRewardedAvaliable: " + adType + ": " + isAvaliable);
        return isAvaliable;
    }

    public boolean isRewardedIndependAvaliable(String adType) {
        boolean isAvaliable = mRewardedIndependCacheMap.containsKey(adType);
        LogUtils.log("centermanager, isRewardedIndependAvaliable: " + adType + ": " + isAvaliable);
        return isAvaliable;
    }

    public boolean isRewardedSolidAvaliable(String adType) {
        boolean isAvaliable = mRewardedSolidCacheMap.containsKey(adType);
        LogUtils.log("centermanager, isRewardedSolidAvaliable: " + adType + ": " + isAvaliable);
        return isAvaliable;
    }

    public boolean isRewardedSpecificAvaliable(String adType) {
        boolean isAvaliable = mRewardedSpecificCacheMap.containsKey(adType);
        LogUtils.log("centermanager, isRewardedSpecificAvaliable: " + adType + ": " + isAvaliable);
        return isAvaliable;
    }

    public boolean isRewardedSpfiveAvaliable(String adType) {
        boolean isAvaliable = mRewardedSpfiveCacheMap.containsKey(adType);
        LogUtils.log("centermanager, isRewardedSpfiveAvaliable: " + adType + ": " + isAvaliable);
        return isAvaliable;
    }

    public boolean isRewardedSpfourAvaliable(String adType) {
        boolean isAvaliable = mRewardedSpfourCacheMap.containsKey(adType);
        LogUtils.log("centermanager, isRewardedSpfourAvaliable: " + adType + ": " + isAvaliable);
        return isAvaliable;
    }

    public boolean isRewardedSponeAvaliable(String adType) {
        boolean isAvaliable = mRewardedSponeCacheMap.containsKey(adType);
        LogUtils.log("centermanager, isRewardedSponeAvaliable: " + adType + ": " + isAvaliable);
        return isAvaliable;
    }

    public boolean isRewardedSpsixAvaliable(String adType) {
        boolean isAvaliable = mRewardedSpsixCacheMap.containsKey(adType);
        LogUtils.log("centermanager, isRewardedSpsixAvaliable: " + adType + ": " + isAvaliable);
        return isAvaliable;
    }

    public boolean isRewardedSpthreeAvaliable(String adType) {
        boolean isAvaliable = mRewardedSpthreeCacheMap.containsKey(adType);
        LogUtils.log("centermanager, isRewardedSpthreeAvaliable: " + adType + ": " + isAvaliable);
        return isAvaliable;
    }

    public boolean isRewardedSptwoAvaliable(String adType) {
        boolean isAvaliable = mRewardedSptwoCacheMap.containsKey(adType);
        LogUtils.log("centermanager, isRewardedSptwoAvaliable: " + adType + ": " + isAvaliable);
        return isAvaliable;
    }

    public boolean isRewardedStandardAvaliable(String adType) {
        boolean isAvaliable = mRewardedStandardCacheMap.containsKey(adType);
        LogUtils.log("centermanager, isRewardedStandardAvaliable: " + adType + ": " + isAvaliable);
        return isAvaliable;
    }

    /** Whether InterAppopen ads can be shown */
    public boolean isShowInterAppopen() {
        return isShowInterAppopen;
    }

    /** Whether it is a VIP */
    public boolean isVip() {
        return isVip;
    }

    /**
     * Needs a non-empty configured list for adType. The first banner loads into adContent, and the
     * copied remainder is kept for loadNextAdaptiveBannersAd. Any older remainder is released
     * first.
     */
    public void loadAdaptiveBannersAd(String adType, FrameLayout adContent) {
        if (mainActivity == null) return;
        List<AdaptiveBannersAd> adDataList = mAdaptiveBannersAdMap.get(adType);
        if (mCurrentAdaptiveBannersAdMap.containsKey(adType)) {
            releaseAdaptiveBannersLoaderListByType(adType);
            mCurrentAdaptiveBannersAdMap.remove(adType);
        }

        List<AdaptiveBannersAd> list = new ArrayList<>();
        /** copy into a new list */
        list.addAll(adDataList);
        /** remove the first one */
        AdaptiveBannersAd adData = list.remove(0);
        /** add into current list */
        mCurrentAdaptiveBannersAdMap.put(adType, list);

        adData.loadBannerAd(mainActivity, adContent);
    }

    public void loadInterstitialAdPosition(boolean isNeedShow) {
        LogUtils.log("centermanager loadInterstitialAdPosition currentInterstitialIndex="+currentInterstitialIndex);
        // The entry at currentInterstitialIndex picks the platform. The entry is read before the
        // activity check, so the index must be within mInterstitialList.
        AdEntity adEntity = mInterstitialList.get(currentInterstitialIndex);
        if (mainActivity == null) return;
        // Types are matched by string equality against PlatformType. A type that matches no branch
        // does nothing and does not advance to the next entry.
        if (adEntity.getType().equals(PlatformType.OPENADS.getType())) {
            LogUtils.log("centermanager loadInterstitialAdPosition OPENADS  isNeedShow = "+isNeedShow);
            // In every branch the listener is attached before the load or show call.
            AppOpenAdsManager.instance().setOpenAdsListener(mOpenAdsListener);
            AppOpenAdsManager.instance().init(mApplication).addOneAdId(adEntity.getAdId());
            if (isNeedShow) {
                AppOpenAdsManager.instance().loadAdsWithShow(mainActivity);
            } else {
                AppOpenAdsManager.instance().loadAdsWithoutShow(mainActivity);
            }

        } else if (adEntity.getType().equals(PlatformType.ADMOB.getType())) {
            LogUtils.log("centermanager loadInterstitialAdPosition ADMOB  isNeedShow = "+isNeedShow+", isShowInterAppopen = "+isShowInterAppopen());
            // ADMOB and APPLOVIN entries are used only when isShowInterAppopen is true. Otherwise
            // they are skipped by moving to the next position.
            if (isShowInterAppopen()) {
                InterstitialAdOpenadsManager.instance().init(mApplication).addOneInterstitialAd(adEntity.getAdId());
                InterstitialAdOpenadsManager.instance().setOpenAdsListener(mOpenAdsListener);
                InterstitialAdOpenadsManager.instance().becameForeground(mainActivity, isNeedShow);
            } else {
                getInstance().loadNextInterstitialAdPosition(isNeedShow);
            }
        } else if (adEntity.getType().equals(PlatformType.APPLOVIN.getType())) {
            LogUtils.log("centermanager loadInterstitialAdPosition APPLOVIN  isNeedShow = "+isNeedShow+", isShowInterAppopen = "+isShowInterAppopen());
            if (isShowInterAppopen()) {
                AppLovinInterstitialAdOpenadsManager.instance().init(mApplication).
                        addOneInterstitialId(adEntity.getAdId(), adEntity.getPlacement());
                AppLovinInterstitialAdOpenadsManager.instance().setOpenAdsListener(mOpenAdsListener);
                AppLovinInterstitialAdOpenadsManager.instance().becameForeground(mainActivity, isNeedShow);
            } else {
                getInstance().loadNextInterstitialAdPosition(isNeedShow);
            }
        } else if (adEntity.getType().equals(PlatformType.OPENADS_NATIVE.getType())) {
            LogUtils.log("centermanager loadInterstitialAdPosition OPENADS_NATIVE");
            AppopenNativeAdLoader appopenNativeAdLoader = new AppopenNativeAdLoader(adEntity.getAdId());
            appopenNativeAdLoader.loadAd(new AppopenNativeAdLoader.AppopenNativeLoadCallback() {
                @Override
                public void onLoadedFailed() {
                    // A failed native app-open load moves on with isNeedShow set to true, whatever
                    // the caller passed.
                    getInstance().loadNextInterstitialAdPosition(true);
                }

                @Override
                public void onLoadedSuccess(NativeAd nativeAd) {
                    onAppOpenNativeAdLoaded(nativeAd);
                }
            });
        }
    }

    /**
     * The first entry configured for this type loads now, and the rest become the fallback list
     * for loadNextNativeAd. The configured list is copied, so it is never consumed.
     */
    public void loadNativeAd(String type, LinearLayout adLayout) {
        LogUtils.log("centermanager loadNativeAd start type=" + type);
        if (mNativeLoaderMap == null || mNativeLoaderMap.size() == 0) return;
        List<AdData> adDataList = mNativeLoaderMap.get(type);
        if (mCurrentNativeLoaderMap.containsKey(type)) {
            // The previous fallback list for this type is released before the empty check below. A
            // type with no configured entries therefore still loses its old loaders.
            releaseAdLoaderListByType(type);
            mCurrentNativeLoaderMap.remove(type);
        }

        List<AdData> list = new ArrayList<>();
        if (ListUtil.isNullOrEmpty(adDataList)) return;
        /** copy into a new list */
        list.addAll(adDataList);
        /** remove the first one */
        AdData adData = list.remove(0);

        // Entries must be BaseAdLoader, AdaptiveNativeBannersAd, ApplovinBannersAd or
        // ApplovinMRECsAd. Any other type fails the final cast.
        if (adData instanceof BaseAdLoader) {
            ((BaseAdLoader)adData).setLayout(adLayout);
        } else if (adData instanceof AdaptiveNativeBannersAd) {
            ((AdaptiveNativeBannersAd)adData).setLayoutView(adLayout);
        } else if (adData instanceof ApplovinBannersAd) {
            ((ApplovinBannersAd)adData).setLayoutView(adLayout);
        } else {
            ((ApplovinMRECsAd)adData).setLayoutView(adLayout);
        }

        /** add into current list */
        mCurrentNativeLoaderMap.put(type, list);

        startNativeAd(adData, adLayout, null);
    }

    /**
     * Same waterfall as loadNativeAd, but the callback is stored on the entry. Unlike
     * loadNativeAd, the old fallback list is only removed from the map and is not passed to
     * releaseAdLoaderListByType.
     */
    public void loadNativeAdWithCallback(String type, LinearLayout adLayout, NativeAdCallback callback) {
        LogUtils.log("centermanager loadNativeAdWithCallback start type=" + type);
        if (mNativeLoaderMap == null || mNativeLoaderMap.size() == 0) return;
        List<AdData> adDataList = mNativeLoaderMap.get(type);
        if (mCurrentNativeLoaderMap.containsKey(type)) {
            mCurrentNativeLoaderMap.remove(type);
        }

        if (ListUtil.isNullOrEmpty(adDataList)) return;
        List<AdData> list = new ArrayList<>();
        /** copy into a new list */
        list.addAll(adDataList);
        /** remove the first one */
        AdData adData = list.remove(0);

        if (adData instanceof BaseAdLoader) {
            ((BaseAdLoader)adData).setCallback(callback);
            ((BaseAdLoader)adData).setLayout(adLayout);
        } else if (adData instanceof AdaptiveNativeBannersAd) {
            ((AdaptiveNativeBannersAd)adData).setLayoutView(adLayout);
            ((AdaptiveNativeBannersAd)adData).setCallback(callback);
        } else if (adData instanceof ApplovinBannersAd) {
            ((ApplovinBannersAd)adData).setLayoutView(adLayout);
            ((ApplovinBannersAd)adData).setCallback(callback);
        } else {
            ((ApplovinMRECsAd)adData).setLayoutView(adLayout);
            ((ApplovinMRECsAd)adData).setCallback(callback);
        }

        /** add into current list */
        mCurrentNativeLoaderMap.put(type, list);

        startNativeAd(adData, adLayout, callback);
    }

    /**
     * Takes the next fallback banner. Once the list is empty it returns with no callback, so the
     * caller gets no signal that the waterfall has ended.
     */
    public void loadNextAdaptiveBannersAd(String adType, FrameLayout adContent) {
        if (mainActivity == null) return;
        if (!mCurrentAdaptiveBannersAdMap.containsKey(adType)) {
            return;
        }
        List<AdaptiveBannersAd> adDataList = mCurrentAdaptiveBannersAdMap.get(adType);
        if (ListUtil.isNullOrEmpty(adDataList)) {
            return;
        }
        AdaptiveBannersAd adData = adDataList.remove(0);
        mCurrentAdaptiveBannersAdMap.put(adType, adDataList);

        adData.loadBannerAd(mainActivity, adContent);
    }

    public void loadNextInterstitialAdPosition(boolean isNeedShow) {
        // Ends the interstitial waterfall once the last entry has been tried. Only a log is
        // written; no listener hears about it. For example, with 3 entries and index 2, 2 + 1 == 3
        // stops the chain. The index only moves forward, so each entry is tried at most once.
        if (currentInterstitialIndex + 1 == mInterstitialList.size()) {
            LogUtils.log("centermanager loadNextInterstitialAdPosition currentInterstitialIndex+1 == mInterstitialList.size(), finish loading");
            return;
        } else {
            LogUtils.log("centermanager loadNextInterstitialAdPosition currentInterstitialIndex="+currentInterstitialIndex);
            addInterstitialIndex();
            loadInterstitialAdPosition(isNeedShow);
        }
    }

    /**
     * Pops the next fallback entry for this type. The stored list is changed in place, so repeated
     * calls walk through it once. If loadNativeAd was never called for the type, it returns
     * silently with no callback.
     */
    public void loadNextNativeAd(String type, LinearLayout adLayout, NativeAdCallback callback) {
        LogUtils.log("centermanager loadNextNativeAd start type=" + type);
        if (!mCurrentNativeLoaderMap.containsKey(type)) return;
        List<AdData> adDataList = mCurrentNativeLoaderMap.get(type);
        if (ListUtil.isNullOrEmpty(adDataList)) {
           // An empty fallback list is the only path that reports loadFail.
           if (callback != null) {
               callback.loadFail(adLayout);
           }
           return;
        }
        AdData adData = adDataList.remove(0);

        if (adData instanceof BaseAdLoader) {
            ((BaseAdLoader)adData).setLayout(adLayout);
            // A null callback keeps whatever callback the entry already holds.
            if (callback != null) {
                ((BaseAdLoader)adData).setCallback(callback);
            }
        } else if (adData instanceof AdaptiveNativeBannersAd) {
            ((AdaptiveNativeBannersAd)adData).setLayoutView(adLayout);
            if (callback != null) {
                ((AdaptiveNativeBannersAd) adData).setCallback(callback);
            }
        } else if (adData instanceof ApplovinBannersAd) {
            ((ApplovinBannersAd)adData).setLayoutView(adLayout);
            if (callback != null) {
                ((ApplovinBannersAd) adData).setCallback(callback);
            }
        } else {
            ((ApplovinMRECsAd)adData).setLayoutView(adLayout);
            if (callback != null) {
                ((ApplovinMRECsAd) adData).setCallback(callback);
            }
        }

        mCurrentNativeLoaderMap.put(type, adDataList);

        if (adData instanceof BaseAdLoader) {
            startNativeAd(adData, ((BaseAdLoader)adData).getLayout(), callback);
        } else if (adData instanceof AdaptiveNativeBannersAd) {
            startNativeAd(adData, ((AdaptiveNativeBannersAd)adData).getLayoutView(), callback);
        } else if (adData instanceof ApplovinBannersAd) {
            startNativeAd(adData, ((ApplovinBannersAd)adData).getLayoutView(), callback);
        } else {
            startNativeAd(adData, ((ApplovinMRECsAd)adData).getLayoutView(), callback);
        }

    }

    /**
     * On the last rewarded entry, onRewardedAdFailedToLoad fires and the index stays put. For
     * example, with 2 entries and index 1, 1 + 1 == 2 reports the failure.
     */
    public void loadNextRewardedAdPosition(String adType) {
        if (currentRewardedIndex + 1 == mRewardedList.size()) {
            if (adCenterRewardedAdListener != null) {
                adCenterRewardedAdListener.onRewardedAdFailedToLoad();
            }
            return;
        }
        addRewardedIndex();
        loadRewardedAdPosition(adType);
    }

    /**
     * The same end-of-list rule as loadNextRewardedAdPosition, applied to the independent list and
     * its own index and listener.
     */
    public void loadNextRewardedIndependAdPosition(String adType) {
        if (currentRewardedIndependIndex + 1 == mRewardedIndependList.size()) {
            if (adCenterRewardedIndependAdListener != null) {
                adCenterRewardedIndependAdListener.onRewardedAdFailedToLoad();
            }
            return;
        }
        addRewardedIndependIndex();
        loadRewardedIndependAdPosition(adType);
    }

    // Moves to the next solid entry, or reports failure when the last one was reached
    public void loadNextRewardedSolidAdPosition(String type) {
        // The cursor advances only while a later entry exists. With three entries it goes 0, 1, 2.
        // At 2, 2 + 1 == 3, so failure is reported and the cursor stays on the last entry.
        if (currentRewardedSolidIndex + 1 == mRewardedSolidList.size()) {
            // The field is read once, so the null check and the call use the same reference.
            AdCenterRewardedSolidAdListener adCenterRewardedSolidAdListener = this.adCenterRewardedSolidAdListener;
            if (adCenterRewardedSolidAdListener != null) {
                adCenterRewardedSolidAdListener.onRewardedAdFailedToLoad();
            }
            return;
        }
        // The increment must come first, because the load reads the entry at the new cursor.
        addRewardedSolidIndex();
        loadRewardedSolidAdPosition(type);
    }

    /**
     * Same walk as the solid pool. The Sp one to six and standard versions below differ only in
     * list, cursor and listener.
     */
    public void loadNextRewardedSpecificAdPosition(String type) {
        if (currentRewardedSpecificIndex + 1 == mRewardedSpecificList.size()) {
            AdCenterRewardedSpecificAdListener adCenterRewardedSpecificAdListener = this.adCenterRewardedSpecificAdListener;
            if (adCenterRewardedSpecificAdListener != null) {
                adCenterRewardedSpecificAdListener.onRewardedAdFailedToLoad();
            }
            return;
        }
        addRewardedSpecificIndex();
        loadRewardedSpecificAdPosition(type);
    }

    public void loadNextRewardedSpfiveAdPosition(String type) {
        if (currentRewardedSpfiveIndex + 1 == mRewardedSpfiveList.size()) {
            AdCenterRewardedSpfiveAdListener adCenterRewardedSpfiveAdListener = this.adCenterRewardedSpfiveAdListener;
            if (adCenterRewardedSpfiveAdListener != null) {
                adCenterRewardedSpfiveAdListener.onRewardedAdFailedToLoad();
            }
            return;
        }
        addRewardedSpfiveIndex();
        loadRewardedSpfiveAdPosition(type);
    }

    public void loadNextRewardedSpfourAdPosition(String type) {
        if (currentRewardedSpfourIndex + 1 == mRewardedSpfourList.size()) {
            AdCenterRewardedSpfourAdListener adCenterRewardedSpfourAdListener = this.adCenterRewardedSpfourAdListener;
            if (adCenterRewardedSpfourAdListener != null) {
                adCenterRewardedSpfourAdListener.onRewardedAdFailedToLoad();
            }
            return;
        }
        addRewardedSpfourIndex();
        loadRewardedSpfourAdPosition(type);
    }

    public void loadNextRewardedSponeAdPosition(String type) {
        if (currentRewardedSponeIndex + 1 == mRewardedSponeList.size()) {
            AdCenterRewardedSponeAdListener adCenterRewardedSponeAdListener = this.adCenterRewardedSponeAdListener;
            if (adCenterRewardedSponeAdListener != null) {
                adCenterRewardedSponeAdListener.onRewardedAdFailedToLoad();
            }
            return;
        }
        addRewardedSponeIndex();
        loadRewardedSponeAdPosition(type);
    }

    public void loadNextRewardedSpsixAdPosition(String type) {
        if (currentRewardedSpsixIndex + 1 == mRewardedSpsixList.size()) {
            AdCenterRewardedSpsixAdListener adCenterRewardedSpsixAdListener = this.adCenterRewardedSpsixAdListener;
            if (adCenterRewardedSpsixAdListener != null) {
                adCenterRewardedSpsixAdListener.onRewardedAdFailedToLoad();
            }
            return;
        }
        addRewardedSpsixIndex();
        loadRewardedSpsixAdPosition(type);
    }

    public void loadNextRewardedSpthreeAdPosition(String type) {
        if (currentRewardedSpthreeIndex + 1 == mRewardedSpthreeList.size()) {
            AdCenterRewardedSpthreeAdListener adCenterRewardedSpthreeAdListener = this.adCenterRewardedSpthreeAdListener;
            if (adCenterRewardedSpthreeAdListener != null) {
                adCenterRewardedSpthreeAdListener.onRewardedAdFailedToLoad();
            }
            return;
        }
        addRewardedSpthreeIndex();
        loadRewardedSpthreeAdPosition(type);
    }

    public void loadNextRewardedSptwoAdPosition(String type) {
        if (currentRewardedSptwoIndex + 1 == mRewardedSptwoList.size()) {
            AdCenterRewardedSptwoAdListener adCenterRewardedSptwoAdListener = this.adCenterRewardedSptwoAdListener;
            if (adCenterRewardedSptwoAdListener != null) {
                adCenterRewardedSptwoAdListener.onRewardedAdFailedToLoad();
            }
            return;
        }
        addRewardedSptwoIndex();
        loadRewardedSptwoAdPosition(type);
    }

    public void loadNextRewardedStandardAdPosition(String type) {
        if (currentRewardedStandardIndex + 1 == mRewardedStandardList.size()) {
            AdCenterRewardedStandardAdListener adCenterRewardedStandardAdListener = this.adCenterRewardedStandardAdListener;
            if (adCenterRewardedStandardAdListener != null) {
                adCenterRewardedStandardAdListener.onRewardedAdFailedToLoad();
            }
            return;
        }
        addRewardedStandardIndex();
        loadRewardedStandardAdPosition(type);
    }

    /**
     * Unlike the rewarded pools, this has no list or cursor and goes straight to
     * AppOpenAdsManager.
     */
    public void loadOpenAds(Activity activity) {
        LogUtils.log("centermanager  loadOpenAds  start");
        AppOpenAdsManager.instance().loadAdsWithoutShow(activity);
    }


    /**
     * Loads the current solid entry. The type argument goes to setRewardedType, and every branch
     * wires rewardedSolidListener as the callback.
     */
    public void loadRewardedSolidAdPosition(String type) {
        // An empty pool returns without any callback, so a caller waiting on the listener hears
        // nothing.
        if (mRewardedSolidList.size() == 0) {
            return;
        }
        // The cursor is within range here, since loadNext only advances while index + 1 < size.
        AdEntity adEntity = mRewardedSolidList.get(currentRewardedSolidIndex);

        if (mainActivity != null) {
            // An entry whose type matches no branch loads nothing and does not move on to the next
            // entry.
            if (adEntity.getType().equals(PlatformType.ADMOB.getType())) {
                RewardedAdSolidManager.instance().init(mApplication).addOneRewardedId(adEntity.getAdId())
                        .setRewardedType(type);
                // The listener is registered before becameForeground, so it is in place for
                // anything that call triggers.
                RewardedAdSolidManager.instance().registerRewardedAdListener(rewardedSolidListener);
                RewardedAdSolidManager.instance().becameForeground(mainActivity);
            } else if (adEntity.getType().equals(PlatformType.FACEBOOK.getType())) {

            } else if (adEntity.getType().equals(PlatformType.ADMOB_REWARD_INTER.getType())) {
                //admob reward inter

                if (isCanShowRewardedInterstitial()) {
                    LogUtils.log("centermanager  loadRewardedSolidAdPosition  admob  rewardInter yes");
                    RewardedInterstitialSolidAdManager.instance().init(mApplication).addRewardedId(adEntity.getAdId())
                            .setRewardedType(type);
                    RewardedInterstitialSolidAdManager.instance().registerRewardedAdListener(rewardedSolidListener);
                    RewardedInterstitialSolidAdManager.instance().becameForeground(mainActivity);
                } else {
                    LogUtils.log("centermanager  loadRewardedSolidAdPosition  admob  rewardInter no");
                    // Skipping a rewarded interstitial entry moves on to the next entry. The
                    // recursion ends at the last entry, where loadNext reports failure instead, so
                    // its depth is at most the list size.
                    loadNextRewardedSolidAdPosition(type);
                }

            } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER.getType())) {
                //admob inter
                LogUtils.log("centermanager  loadRewardedSolidAdPosition  admob interstitial");
                InterstitialAdNormalSolidManager.instance().init(mApplication).addInterstitialAd(adEntity.getAdId()).setRewardedType(type);
                InterstitialAdNormalSolidManager.instance().setRewardedListener(rewardedSolidListener);
                InterstitialAdNormalSolidManager.instance().becameForeground(mainActivity);

            } else if (adEntity.getType().equals(PlatformType.APPLOVIN_INTER.getType())) {
                LogUtils.log("centermanager  loadRewardedSolidAdPosition  applovin interstitial");
                // AppLovin entries pass their placement along with the ad id. AdMob entries pass
                // only the id.
                AppLovinInterstitialSolidAdManager.instance().init(mApplication).addOneInterstitialId(adEntity.getAdId(), adEntity.getPlacement()).setRewardedType(type);
                AppLovinInterstitialSolidAdManager.instance().setRewardedListener(rewardedSolidListener);
                // The AppLovin interstitial managers take no activity here, unlike the AppLovin
                // rewarded ones.
                AppLovinInterstitialSolidAdManager.instance().becameForeground();
            } else if (adEntity.getType().equals(PlatformType.APPLOVIN_REWARD.getType())) {
                LogUtils.log("centermanager  loadRewardedSolidAdPosition  applovin reward");
                ApplovinRewardedSolidAdManager.instance().init(mApplication).addOneRewardedId(adEntity.getAdId(), adEntity.getPlacement()).setRewardedType(type);
                ApplovinRewardedSolidAdManager.instance().registerRewardedAdListener(rewardedSolidListener);
                ApplovinRewardedSolidAdManager.instance().becameForeground(mainActivity);
            }
        }
    }

    /**
     * Same dispatch as the solid pool, but through the Independ managers and
     * rewardedIndependListener.
     */
    public void loadRewardedIndependAdPosition(String type) {
        if (mRewardedIndependList.size() == 0) {
            return;
        }
        AdEntity adEntity = mRewardedIndependList.get(currentRewardedIndependIndex);

        if (mainActivity != null) {
            if (adEntity.getType().equals(PlatformType.ADMOB.getType())) {
                RewardedAdIndependManager.instance().init(mApplication).addOneRewardedId(adEntity.getAdId()).setRewardedType(type);
                RewardedAdIndependManager.instance().registerRewardedAdListener(rewardedIndependListener);
                RewardedAdIndependManager.instance().becameForeground(mainActivity);
            } else if (adEntity.getType().equals(PlatformType.FACEBOOK.getType())) {

            } else if (adEntity.getType().equals(PlatformType.ADMOB_REWARD_INTER.getType())) {
                //admob reward inter

                if (isCanShowRewardedInterstitial()) {
                    LogUtils.log("centermanager  loadRewardedIndependAdPosition  admob rewardInter yes");
                    RewardedInterstitialIndependAdManager.instance().init(mApplication).addRewardedId(adEntity.getAdId()).setRewardedType(type);
                    RewardedInterstitialIndependAdManager.instance().registerRewardedAdListener(rewardedIndependListener);
                    RewardedInterstitialIndependAdManager.instance().becameForeground(mainActivity);
                } else {
                    LogUtils.log("centermanager  loadRewardedIndependAdPosition  admob  rewardInter no");
                    // Same skip as in the solid pool, walking the independ list instead.
                    loadNextRewardedIndependAdPosition(type);
                }
            } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER.getType())) {
                //admob inter
                LogUtils.log("centermanager  loadRewardedIndependAdPosition  admob interstitial");
                InterstitialAdNormalIndependManager.instance().init(mApplication).addInterstitialAd(adEntity.getAdId()).setRewardedType(type);
                InterstitialAdNormalIndependManager.instance().setRewardedListener(rewardedIndependListener);
                InterstitialAdNormalIndependManager.instance().becameForeground(mainActivity);
            } else if (adEntity.getType().equals(PlatformType.APPLOVIN_INTER.getType())) {
                LogUtils.log("centermanager  loadRewardedIndependAdPosition  applovin interstitial");
                AppLovinInterstitialIndependAdManager.instance().init(mApplication).addOneInterstitialId(adEntity.getAdId(), adEntity.getPlacement()).setRewardedType(type);
                AppLovinInterstitialIndependAdManager.instance().setRewardedListener(rewardedIndependListener);
                AppLovinInterstitialIndependAdManager.instance().becameForeground();
            } else if (adEntity.getType().equals(PlatformType.APPLOVIN_REWARD.getType())) {
                LogUtils.log("centermanager  loadRewardedIndependAdPosition  applovin reward");
                ApplovinRewardedIndependAdManager.instance().init(mApplication).addOneRewardedId(adEntity.getAdId(), adEntity.getPlacement()).setRewardedType(type);
                ApplovinRewardedIndependAdManager.instance().registerRewardedAdListener(rewardedIndependListener);
                ApplovinRewardedIndependAdManager.instance().becameForeground(mainActivity);
            }
        }
    }


    /**
     * Main pool. Unlike the solid and independ pools, it first checks whether a rewarded ad is
     * already available and returns if one is.
     */
    public void loadRewardedAdPosition(String type) {
        if (mRewardedList.size() == 0) {
            return;
        }
        AdEntity adEntity = mRewardedList.get(currentRewardedIndex);

        if (mainActivity != null) {
            // The check uses the entry's own rewarded type, not the type argument, so the two can
            // differ.
            if (isRewardedAvaliable(adEntity.getRewardedType())) {
                return;
            }
            if (adEntity.getType().equals(PlatformType.ADMOB.getType())) {
                RewardedAdManager.instance().init(mApplication).addOneRewardedId(adEntity.getAdId()).setRewardedType(type);
                RewardedAdManager.instance().registerRewardedAdListener(rewardedListener);
                RewardedAdManager.instance().becameForeground(mainActivity);
            } else if (adEntity.getType().equals(PlatformType.FACEBOOK.getType())) {

            } else if (adEntity.getType().equals(PlatformType.ADMOB_REWARD_INTER.getType())) {
                //admob reward inter

                if (isCanShowRewardedInterstitial()) {
                    LogUtils.log("centermanager  loadRewardedAdPosition  admob  rewardInter yes");
                    RewardedInterstitialAdManager.instance().init(mApplication).addRewardedId(adEntity.getAdId()).setRewardedType(type);
                    RewardedInterstitialAdManager.instance().registerRewardedAdListener(rewardedListener);
                    RewardedInterstitialAdManager.instance().becameForeground(mainActivity);
                } else {
                    LogUtils.log("centermanager  loadRewardedAdPosition  admob  rewardInter no");
                    // Moves on to the next entry of mRewardedList. At the last entry the walk
                    // stops, the same way it does in the other pools.
                    loadNextRewardedAdPosition(type);
                }
            } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER.getType())) {
                //admob inter
                LogUtils.log("centermanager  loadRewardedAdPosition  admob interstitial");

                InterstitialAdNormalManager.instance().init(mApplication).addInterstitialAd(adEntity.getAdId()).setRewardedType(type);
                InterstitialAdNormalManager.instance().setRewardedListener(rewardedListener);
                InterstitialAdNormalManager.instance().becameForeground(mainActivity);
            } else if (adEntity.getType().equals(PlatformType.APPLOVIN_INTER.getType())) {
                LogUtils.log("centermanager  loadRewardedAdPosition  applovin interstitial");
                AppLovinInterstitialAdManager.instance().init(mApplication).addOneInterstitialId(adEntity.getAdId(), adEntity.getPlacement()).setRewardedType(type);
                AppLovinInterstitialAdManager.instance().setRewardedListener(rewardedListener);
                AppLovinInterstitialAdManager.instance().becameForeground();
            } else if (adEntity.getType().equals(PlatformType.APPLOVIN_REWARD.getType())) {
                LogUtils.log("centermanager  loadRewardedAdPosition  applovin reward");
                ApplovinRewardedAdManager.instance().init(mApplication).addOneRewardedId(adEntity.getAdId(), adEntity.getPlacement()).setRewardedType(type);
                ApplovinRewardedAdManager.instance().registerRewardedAdListener(rewardedListener);
                ApplovinRewardedAdManager.instance().becameForeground(mainActivity);
            }
        }
    }

    /**
     * Loads the current entry of the Specific position using whichever network its type names.
     * rewardedType is passed unchanged to the chosen manager, or stored on the native entity. An
     * empty list or a missing main activity makes this a no-op.
     */
    public void loadRewardedSpecificAdPosition(String rewardedType) {
        // An empty list means nothing is configured for this position, so no load or fallback
        // happens.
        if (mRewardedSpecificList.size() == 0) {
            return;
        }

        // currentRewardedSpecificIndex must stay below the list size. Only emptiness is checked
        // here, and an out-of-range index makes get() throw.
        AdEntity adEntity = mRewardedSpecificList.get(currentRewardedSpecificIndex);

        // The entry is read before this check, but nothing is loaded without a main activity. A
        // call made before the activity is set starts no load and no fallback.
        if (mainActivity == null) {
            return;
        }

        // Entry types are compared by string equality against PlatformType values. A null type
        // throws here, and a type matching no branch loads nothing.
        if (adEntity.getType().equals(PlatformType.ADMOB.getType())) {
            RewardedAdSpecificManager.instance().init(mApplication)
                    .addOneRewardedId(adEntity.getAdId())
                    .setRewardedType(rewardedType);
            // Each branch sets the id and rewardedType, then attaches the listener, and only then
            // calls becameForeground. Results from that call therefore reach
            // rewardedSpecificListener, so keep this order.
            RewardedAdSpecificManager.instance().registerRewardedAdListener(rewardedSpecificListener);
            RewardedAdSpecificManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.FACEBOOK.getType())) {
            // Facebook placements are not loaded here
        } else if(adEntity.getType().equals(PlatformType.ADMOB_REWARD_INTER.getType())){
            // When rewarded interstitials are disallowed, this entry is skipped in favour of the
            // next one instead of ending the chain. No manager is configured for it.
            if (!isCanShowRewardedInterstitial()){
                LogUtils.log("centermanager  loadRewardedSpecificAdPosition  admob  rewardInter no");
                loadNextRewardedSpecificAdPosition(rewardedType);
                return;
            }
            LogUtils.log("centermanager  loadRewardedSpecificAdPosition  admob  rewardInter yes");
            RewardedInterstitialSpecificAdManager.instance().init(mApplication)
                    .addRewardedId(adEntity.getAdId())
                    .setRewardedType(rewardedType);
            RewardedInterstitialSpecificAdManager.instance().registerRewardedAdListener(rewardedSpecificListener);
            RewardedInterstitialSpecificAdManager.instance().becameForeground(mainActivity);
        }else if (adEntity.getType().equals(PlatformType.ADMOB_INTER.getType())) {
            LogUtils.log("centermanager  loadRewardedSpecificAdPosition  admob interstitial");
            InterstitialAdNormalSpecificManager.instance().init(mApplication)
                    .addInterstitialAd(adEntity.getAdId())
                    .setRewardedType(rewardedType);
            InterstitialAdNormalSpecificManager.instance().setRewardedListener(rewardedSpecificListener);
            InterstitialAdNormalSpecificManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.APPLOVIN_INTER.getType())) {
            LogUtils.log("centermanager  loadRewardedSpecificAdPosition  applovin interstitial");
            AppLovinInterstitialSpecificAdManager.instance().init(mApplication)
                    .addOneInterstitialId(adEntity.getAdId(), adEntity.getPlacement())
                    .setRewardedType(rewardedType);
            AppLovinInterstitialSpecificAdManager.instance().setRewardedListener(rewardedSpecificListener);
            // The AppLovin interstitial managers take no activity in becameForeground, unlike the
            // other managers.
            AppLovinInterstitialSpecificAdManager.instance().becameForeground();
        } else if (adEntity.getType().equals(PlatformType.APPLOVIN_REWARD.getType())) {
            LogUtils.log("centermanager  loadRewardedSpecificAdPosition  applovin reward");
            ApplovinRewardedSpecificAdManager.instance().init(mApplication)
                    .addOneRewardedId(adEntity.getAdId(), adEntity.getPlacement())
                    .setRewardedType(rewardedType);
            ApplovinRewardedSpecificAdManager.instance().registerRewardedAdListener(rewardedSpecificListener);
            ApplovinRewardedSpecificAdManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER_NATIVE.getType())) {
            // The loaded NativeAd is not handed to listeners. It is held in
            // interstitialSpecificNativeAdCache, and the entity passed on carries only the
            // rewardedType. Anything that shows the ad must read both, and each new success
            // replaces the previous ad.
            InterstitialNativeAdLoader interstitialNativeAdLoader = new InterstitialNativeAdLoader(adEntity.getAdId());
            interstitialNativeAdLoader.loadAd(new InterstitialNativeAdLoader.InterstitialNativeLoadCallback() {
                @Override
                public void onLoadedFailed() {
                    // A failed native load falls through to the next configured entry for the same
                    // rewardedType. This callback runs later, so it calls through getInstance()
                    // rather than relying on the current call still being active.
                    AdCenterManager.getInstance().loadNextRewardedSpecificAdPosition(rewardedType);
                }

                @Override
                public void onLoadedSuccess(NativeAd nativeAd) {
                    LogUtils.log("centermanager  loadRewardedSpecificAdPosition  InterstitialNativeAdLoader onLoadedSuccess");
                    // The captured rewardedType belongs to the call that started this load, even
                    // if another load has run since.
                    interstitialSpecificNativeAdCache = nativeAd;

                    AdmobInterstitialNativeAdEntity interstitialNativeAdEntity = new AdmobInterstitialNativeAdEntity();
                    interstitialNativeAdEntity.setRewardedType(rewardedType);
                    mInterstitialNativeSpecificAdEntity = interstitialNativeAdEntity;
                    // The cache is keyed by rewardedType, so a later success for the same type
                    // replaces the earlier entity in the cache.
                    putRewardedSpecificAdCache(interstitialNativeAdEntity.getRewardedType(), interstitialNativeAdEntity);
                    // The ad is cached before listeners are notified, so it stays available even
                    // when no listener is registered.
                    if (adCenterRewardedSpecificAdListener != null) {
                        adCenterRewardedSpecificAdListener.onRewardedAdLoaded(interstitialNativeAdEntity);
                    }
                }
            });
        }
    }

    /**
     * The Spfive position has no ADMOB_INTER_NATIVE branch. An entry of that type, like any
     * unmatched type, loads nothing and does not advance to the next entry.
     */
    public void loadRewardedSpfiveAdPosition(String rewardedType) {
        if (mRewardedSpfiveList.size() == 0) {
            return;
        }

        // currentRewardedSpfiveIndex must be below the list size, since only emptiness is checked
        // before get().
        AdEntity adEntity = mRewardedSpfiveList.get(currentRewardedSpfiveIndex);

        if (mainActivity == null) {
            return;
        }

        if (adEntity.getType().equals(PlatformType.ADMOB.getType())) {
            RewardedAdSpfiveManager.instance().init(mApplication)
                    .addOneRewardedId(adEntity.getAdId())
                    .setRewardedType(rewardedType);
            RewardedAdSpfiveManager.instance().registerRewardedAdListener(rewardedSpfiveListener);
            RewardedAdSpfiveManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.FACEBOOK.getType())) {
            // Facebook placements are not loaded here
        }else if(adEntity.getType().equals(PlatformType.ADMOB_REWARD_INTER.getType())){
            // Disallowed rewarded interstitials fall back to the next Spfive entry.
            if (!isCanShowRewardedInterstitial()){
                LogUtils.log("centermanager  loadRewardedSpfiveAdPosition  admob  rewardInter no");
                loadNextRewardedSpfiveAdPosition(rewardedType);
                return;
            }
            LogUtils.log("centermanager  loadRewardedSpfiveAdPosition  admob  rewardInter yes");
            RewardedInterstitialSpfiveAdManager.instance().init(mApplication)
                    .addRewardedId(adEntity.getAdId())
                    .setRewardedType(rewardedType);
            RewardedInterstitialSpfiveAdManager.instance().registerRewardedAdListener(rewardedSpfiveListener);
            RewardedInterstitialSpfiveAdManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER.getType())) {
            LogUtils.log("centermanager  loadRewardedSpfiveAdPosition  admob interstitial");
            InterstitialAdNormalSpfiveManager.instance().init(mApplication)
                    .addInterstitialAd(adEntity.getAdId())
                    .setRewardedType(rewardedType);
            InterstitialAdNormalSpfiveManager.instance().setRewardedListener(rewardedSpfiveListener);
            InterstitialAdNormalSpfiveManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.APPLOVIN_INTER.getType())) {
            LogUtils.log("centermanager  loadRewardedSpfiveAdPosition  applovin interstitial");
            AppLovinInterstitialSpfiveAdManager.instance().init(mApplication)
                    .addOneInterstitialId(adEntity.getAdId(), adEntity.getPlacement())
                    .setRewardedType(rewardedType);
            AppLovinInterstitialSpfiveAdManager.instance().setRewardedListener(rewardedSpfiveListener);
            AppLovinInterstitialSpfiveAdManager.instance().becameForeground();
        } else if (adEntity.getType().equals(PlatformType.APPLOVIN_REWARD.getType())) {
            LogUtils.log("centermanager  loadRewardedSpfiveAdPosition  applovin reward");
            ApplovinRewardedSpfiveAdManager.instance().init(mApplication)
                    .addOneRewardedId(adEntity.getAdId(), adEntity.getPlacement())
                    .setRewardedType(rewardedType);
            ApplovinRewardedSpfiveAdManager.instance().registerRewardedAdListener(rewardedSpfiveListener);
            ApplovinRewardedSpfiveAdManager.instance().becameForeground(mainActivity);
        }
    }

    /**
     * This follows the Specific flow for the Spfour position, using the Spfour managers, caches
     * and listener.
     */
    public void loadRewardedSpfourAdPosition(String rewardedType) {
        if (mRewardedSpfourList.size() == 0) {
            return;
        }

        // currentRewardedSpfourIndex must be below the list size, since only emptiness is checked
        // before get().
        AdEntity adEntity = mRewardedSpfourList.get(currentRewardedSpfourIndex);

        if (mainActivity == null) {
            return;
        }

        if (adEntity.getType().equals(PlatformType.ADMOB.getType())) {
            RewardedAdSpfourManager.instance().init(mApplication)
                    .addOneRewardedId(adEntity.getAdId())
                    .setRewardedType(rewardedType);
            RewardedAdSpfourManager.instance().registerRewardedAdListener(rewardedSpfourListener);
            RewardedAdSpfourManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.FACEBOOK.getType())) {
            // Facebook placements are not loaded here
        }else if(adEntity.getType().equals(PlatformType.ADMOB_REWARD_INTER.getType())){
            // Disallowed rewarded interstitials fall back to the next Spfour entry.
            if (!isCanShowRewardedInterstitial()){
                LogUtils.log("centermanager  loadRewardedSpfourAdPosition  admob  rewardInter no");
                loadNextRewardedSpfourAdPosition(rewardedType);
                return;
            }
            LogUtils.log("centermanager  loadRewardedSpfourAdPosition  admob  rewardInter yes");
            RewardedInterstitialSpfourAdManager.instance().init(mApplication)
                    .addRewardedId(adEntity.getAdId())
                    .setRewardedType(rewardedType);
            RewardedInterstitialSpfourAdManager.instance().registerRewardedAdListener(rewardedSpfourListener);
            RewardedInterstitialSpfourAdManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER.getType())) {
            LogUtils.log("centermanager  loadRewardedSpfourAdPosition  admob interstitial");
            InterstitialAdNormalSpfourManager.instance().init(mApplication)
                    .addInterstitialAd(adEntity.getAdId())
                    .setRewardedType(rewardedType);
            InterstitialAdNormalSpfourManager.instance().setRewardedListener(rewardedSpfourListener);
            InterstitialAdNormalSpfourManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.APPLOVIN_INTER.getType())) {
            LogUtils.log("centermanager  loadRewardedSpfourAdPosition  applovin interstitial");
            AppLovinInterstitialSpfourAdManager.instance().init(mApplication)
                    .addOneInterstitialId(adEntity.getAdId(), adEntity.getPlacement())
                    .setRewardedType(rewardedType);
            AppLovinInterstitialSpfourAdManager.instance().setRewardedListener(rewardedSpfourListener);
            AppLovinInterstitialSpfourAdManager.instance().becameForeground();
        } else if (adEntity.getType().equals(PlatformType.APPLOVIN_REWARD.getType())) {
            LogUtils.log("centermanager  loadRewardedSpfourAdPosition  applovin reward");
            ApplovinRewardedSpfourAdManager.instance().init(mApplication)
                    .addOneRewardedId(adEntity.getAdId(), adEntity.getPlacement())
                    .setRewardedType(rewardedType);
            ApplovinRewardedSpfourAdManager.instance().registerRewardedAdListener(rewardedSpfourListener);
            ApplovinRewardedSpfourAdManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER_NATIVE.getType())) {
            InterstitialNativeAdLoader interstitialNativeAdLoader = new InterstitialNativeAdLoader(adEntity.getAdId());
            interstitialNativeAdLoader.loadAd(new InterstitialNativeAdLoader.InterstitialNativeLoadCallback() {
                @Override
                public void onLoadedFailed() {
                    // A failed native load moves on to the next Spfour entry for the same
                    // rewardedType.
                    AdCenterManager.getInstance().loadNextRewardedSpfourAdPosition(rewardedType);
                }

                @Override
                public void onLoadedSuccess(NativeAd nativeAd) {
                    LogUtils.log("centermanager  loadRewardedSpfourAdPosition  InterstitialNativeAdLoader onLoadedSuccess");
                    // Each successful native load overwrites the previous Spfour native ad.
                    interstitialSpfourNativeAdCache = nativeAd;

                    AdmobInterstitialNativeAdEntity interstitialNativeAdEntity = new AdmobInterstitialNativeAdEntity();
                    interstitialNativeAdEntity.setRewardedType(rewardedType);
                    mInterstitialNativeSpfourAdEntity = interstitialNativeAdEntity;
                    // Caching happens before notification, so the ad stays available without a
                    // listener.
                    putRewardedSpfourAdCache(interstitialNativeAdEntity.getRewardedType(), interstitialNativeAdEntity);
                    if (adCenterRewardedSpfourAdListener != null) {
                        adCenterRewardedSpfourAdListener.onRewardedAdLoaded(interstitialNativeAdEntity);
                    }
                }
            });
        }
    }

    /**
     * This follows the Specific flow for the Spone position, using the Spone managers, caches and
     * listener.
     */
    public void loadRewardedSponeAdPosition(String rewardedType) {
        if (mRewardedSponeList.size() == 0) {
            return;
        }

        // currentRewardedSponeIndex must be below the list size, since only emptiness is checked
        // before get().
        AdEntity adEntity = mRewardedSponeList.get(currentRewardedSponeIndex);

        if (mainActivity == null) {
            return;
        }

        if (adEntity.getType().equals(PlatformType.ADMOB.getType())) {
            RewardedAdSponeManager.instance().init(mApplication)
                    .addOneRewardedId(adEntity.getAdId())
                    .setRewardedType(rewardedType);
            RewardedAdSponeManager.instance().registerRewardedAdListener(rewardedSponeListener);
            RewardedAdSponeManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.FACEBOOK.getType())) {
            // Facebook placements are not loaded here
        }else if(adEntity.getType().equals(PlatformType.ADMOB_REWARD_INTER.getType())){
            // Disallowed rewarded interstitials fall back to the next Spone entry.
            if (!isCanShowRewardedInterstitial()){
                LogUtils.log("centermanager  loadRewardedSponeAdPosition  admob  rewardInter no");
                loadNextRewardedSponeAdPosition(rewardedType);
                return;
            }
            LogUtils.log("centermanager  loadRewardedSponeAdPosition  admob  rewardInter yes");
            RewardedInterstitialSponeAdManager.instance().init(mApplication)
                    .addRewardedId(adEntity.getAdId())
                    .setRewardedType(rewardedType);
            RewardedInterstitialSponeAdManager.instance().registerRewardedAdListener(rewardedSponeListener);
            RewardedInterstitialSponeAdManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER.getType())) {
            LogUtils.log("centermanager  loadRewardedSponeAdPosition  admob interstitial");
            InterstitialAdNormalSponeManager.instance().init(mApplication)
                    .addInterstitialAd(adEntity.getAdId())
                    .setRewardedType(rewardedType);
            InterstitialAdNormalSponeManager.instance().setRewardedListener(rewardedSponeListener);
            InterstitialAdNormalSponeManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.APPLOVIN_INTER.getType())) {
            LogUtils.log("centermanager  loadRewardedSponeAdPosition  applovin interstitial");
            AppLovinInterstitialSponeAdManager.instance().init(mApplication)
                    .addOneInterstitialId(adEntity.getAdId(), adEntity.getPlacement())
                    .setRewardedType(rewardedType);
            AppLovinInterstitialSponeAdManager.instance().setRewardedListener(rewardedSponeListener);
            AppLovinInterstitialSponeAdManager.instance().becameForeground();
        } else if (adEntity.getType().equals(PlatformType.APPLOVIN_REWARD.getType())) {
            LogUtils.log("centermanager  loadRewardedSponeAdPosition  applovin reward");
            ApplovinRewardedSponeAdManager.instance().init(mApplication)
                    .addOneRewardedId(adEntity.getAdId(), adEntity.getPlacement())
                    .setRewardedType(rewardedType);
            ApplovinRewardedSponeAdManager.instance().registerRewardedAdListener(rewardedSponeListener);
            ApplovinRewardedSponeAdManager.instance().becameForeground(mainActivity);
        } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER_NATIVE.getType())) {
            InterstitialNativeAdLoader interstitialNativeAdLoader = new InterstitialNativeAdLoader(adEntity.getAdId());
            interstitialNativeAdLoader.loadAd(new InterstitialNativeAdLoader.InterstitialNativeLoadCallback() {
                @Override
                public void onLoadedFailed() {
                    // A failed native load moves on to the next Spone entry for the same
                    // rewardedType.
                    AdCenterManager.getInstance().loadNextRewardedSponeAdPosition(rewardedType);
                }

                @Override
                public void onLoadedSuccess(NativeAd nativeAd) {
                    LogUtils.log("centermanager  loadRewardedSponeAdPosition  InterstitialNativeAdLoader onLoadedSuccess");
                    // Each successful native load overwrites the previous Spone native ad.
                    interstitialSponeNativeAdCache = nativeAd;

                    AdmobInterstitialNativeAdEntity interstitialNativeAdEntity = new AdmobInterstitialNativeAdEntity();
                    interstitialNativeAdEntity.setRewardedType(rewardedType);
                    mInterstitialNativeSponeAdEntity = interstitialNativeAdEntity;
                    // Caching happens before notification, so the ad stays available without a
                    // listener.
                    putRewardedSponeAdCache(interstitialNativeAdEntity.getRewardedType(), interstitialNativeAdEntity);
                    if (adCenterRewardedSponeAdListener != null) {
                        adCenterRewardedSponeAdListener.onRewardedAdLoaded(interstitialNativeAdEntity);
                    }
                }
            });
        }
    }

    /**
     * Starts loading the Spsix entry at currentRewardedSpsixIndex and tags it with str. With an
     * empty list or no mainActivity, nothing is loaded and no listener is called. Types not
     * matched below, and ADMOB_INTER_NATIVE, load nothing.
     */
    public void loadRewardedSpsixAdPosition(String str) {
        if (mRewardedSpsixList.size() != 0) {
            // The index is not changed here, so repeated calls keep loading the same entry until
            // something else moves it.
            AdEntity adEntity = mRewardedSpsixList.get(currentRewardedSpsixIndex);
            if (mainActivity != null) {
                // Every platform branch follows the same order: init with the application, add the
                // ad id, set the rewarded type, register the position's listener, then trigger the
                // load via becameForeground. The listener is registered before the load starts so
                // load callbacks reach it.
                if (adEntity.getType().equals(PlatformType.ADMOB.getType())) {
                    RewardedAdSpsixManager.instance().init(mApplication)
                            .addOneRewardedId(adEntity.getAdId())
                            .setRewardedType(str);
                    RewardedAdSpsixManager.instance().registerRewardedAdListener(rewardedSpsixListener);
                    RewardedAdSpsixManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.FACEBOOK.getType())) {
                    // Facebook entries are not loaded
                } else if (adEntity.getType().equals(PlatformType.ADMOB_REWARD_INTER.getType())) {
                    // When rewarded interstitials are not allowed, this entry is skipped in favour
                    // of the next one with the same str. The return keeps this entry from also
                    // being loaded.
                    if (!isCanShowRewardedInterstitial()) {
                        LogUtils.log("centermanager  loadRewardedSpsixAdPosition  admob  rewardInter no");
                        loadNextRewardedSpsixAdPosition(str);
                        return;
                    }
                    LogUtils.log("centermanager  loadRewardedSpsixAdPosition  admob  rewardInter yes");
                    RewardedInterstitialSpsixAdManager.instance().init(mApplication)
                            .addRewardedId(adEntity.getAdId())
                            .setRewardedType(str);
                    RewardedInterstitialSpsixAdManager.instance().registerRewardedAdListener(rewardedSpsixListener);
                    RewardedInterstitialSpsixAdManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER.getType())) {
                    LogUtils.log("centermanager  loadRewardedSpsixAdPosition  admob interstitial");
                    InterstitialAdNormalSpsixManager.instance().init(mApplication).addInterstitialAd(adEntity.getAdId())
                            .setRewardedType(str);
                    InterstitialAdNormalSpsixManager.instance().setRewardedListener(rewardedSpsixListener);
                    InterstitialAdNormalSpsixManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.APPLOVIN_INTER.getType())) {
                    LogUtils.log("centermanager  loadRewardedSpsixAdPosition  applovin interstitial");
                    // AppLovin entries also pass a placement alongside the ad id.
                    AppLovinInterstitialSpsixAdManager.instance().init(mApplication)
                            .addOneInterstitialId(adEntity.getAdId(), adEntity.getPlacement())
                            .setRewardedType(str);
                    AppLovinInterstitialSpsixAdManager.instance().setRewardedListener(rewardedSpsixListener);
                    // The AppLovin interstitial manager's becameForeground takes no Activity,
                    // unlike the other managers.
                    AppLovinInterstitialSpsixAdManager.instance().becameForeground();
                } else if (adEntity.getType().equals(PlatformType.APPLOVIN_REWARD.getType())) {
                    LogUtils.log("centermanager  loadRewardedSpsixAdPosition  applovin reward");
                    ApplovinRewardedSpsixAdManager.instance().init(mApplication)
                            .addOneRewardedId(adEntity.getAdId(), adEntity.getPlacement())
                            .setRewardedType(str);
                    ApplovinRewardedSpsixAdManager.instance().registerRewardedAdListener(rewardedSpsixListener);
                    ApplovinRewardedSpsixAdManager.instance().becameForeground(mainActivity);
                }
            }
        }
    }

    /**
     * Same flow as loadRewardedSpsixAdPosition, but for the Spthree list. It adds an
     * ADMOB_INTER_NATIVE case that loads a NativeAd directly instead of going through a platform
     * manager.
     */
    public void loadRewardedSpthreeAdPosition(String str) {
        if (mRewardedSpthreeList.size() != 0) {
            AdEntity adEntity = mRewardedSpthreeList.get(currentRewardedSpthreeIndex);
            if (mainActivity != null) {
                if (adEntity.getType().equals(PlatformType.ADMOB.getType())) {
                    RewardedAdSpthreeManager.instance().init(mApplication)
                            .addOneRewardedId(adEntity.getAdId())
                            .setRewardedType(str);
                    RewardedAdSpthreeManager.instance().registerRewardedAdListener(rewardedSpthreeListener);
                    RewardedAdSpthreeManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.FACEBOOK.getType())) {
                    // Facebook entries are not loaded
                } else if (adEntity.getType().equals(PlatformType.ADMOB_REWARD_INTER.getType())) {
                    if (!isCanShowRewardedInterstitial()) {
                        LogUtils.log("centermanager  loadRewardedSpthreeAdPosition  admob  rewardInter no");
                        loadNextRewardedSpthreeAdPosition(str);
                        return;
                    }
                    LogUtils.log("centermanager  loadRewardedSpthreeAdPosition  admob  rewardInter yes");
                    RewardedInterstitialSpthreeAdManager.instance().init(mApplication)
                            .addRewardedId(adEntity.getAdId())
                            .setRewardedType(str);
                    RewardedInterstitialSpthreeAdManager.instance().registerRewardedAdListener(rewardedSpthreeListener);
                    RewardedInterstitialSpthreeAdManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER.getType())) {
                    LogUtils.log("centermanager  loadRewardedSpthreeAdPosition  admob interstitial");
                    InterstitialAdNormalSpthreeManager.instance().init(mApplication).addInterstitialAd(adEntity.getAdId())
                            .setRewardedType(str);
                    InterstitialAdNormalSpthreeManager.instance().setRewardedListener(rewardedSpthreeListener);
                    InterstitialAdNormalSpthreeManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.APPLOVIN_INTER.getType())) {
                    LogUtils.log("centermanager  loadRewardedSpthreeAdPosition  applovin interstitial");
                    AppLovinInterstitialSpthreeAdManager.instance().init(mApplication)
                            .addOneInterstitialId(adEntity.getAdId(), adEntity.getPlacement())
                            .setRewardedType(str);
                    AppLovinInterstitialSpthreeAdManager.instance().setRewardedListener(rewardedSpthreeListener);
                    AppLovinInterstitialSpthreeAdManager.instance().becameForeground();
                } else if (adEntity.getType().equals(PlatformType.APPLOVIN_REWARD.getType())) {
                    LogUtils.log("centermanager  loadRewardedSpthreeAdPosition  applovin reward");
                    ApplovinRewardedSpthreeAdManager.instance().init(mApplication)
                            .addOneRewardedId(adEntity.getAdId(), adEntity.getPlacement())
                            .setRewardedType(str);
                    ApplovinRewardedSpthreeAdManager.instance().registerRewardedAdListener(rewardedSpthreeListener);
                    ApplovinRewardedSpthreeAdManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER_NATIVE.getType())) {
                    // A new loader is created per call, so nothing ties it to earlier loads. Its
                    // result is only kept through the fields set in onLoadedSuccess.
                    InterstitialNativeAdLoader interstitialNativeAdLoaderSpthree = new InterstitialNativeAdLoader(adEntity.getAdId());
                    interstitialNativeAdLoaderSpthree.loadAd(new InterstitialNativeAdLoader.InterstitialNativeLoadCallback() {
                        @Override
                        public void onLoadedFailed() {
                            // A failed native load falls through to the next Spthree entry with
                            // the same str, just as a disallowed rewarded interstitial does.
                            AdCenterManager.getInstance().loadNextRewardedSpthreeAdPosition(str);
                        }

                        @Override
                        public void onLoadedSuccess(NativeAd nativeAd) {
                            LogUtils.log("centermanager  loadRewardedSpthreeAdPosition  InterstitialNativeAdLoader onLoadedSuccess");
                            // Replaces any earlier Spthree native ad. Only the most recent one is
                            // held.
                            interstitialSpthreeNativeAdCache = nativeAd;
                            AdEntity admobInterstitialNativeAdEntity = new AdmobInterstitialNativeAdEntity();
                            // The rewarded type must be set before putRewardedSpthreeAdCache,
                            // because the cache key is read back from the entity.
                            admobInterstitialNativeAdEntity.setRewardedType(str);
                            mInterstitialNativeSpthreeAdEntity = admobInterstitialNativeAdEntity;
                            putRewardedSpthreeAdCache(admobInterstitialNativeAdEntity.getRewardedType(), admobInterstitialNativeAdEntity);
                            // The listener is notified only after the entity is cached, so a
                            // listener that looks the ad up finds it. A null listener just skips
                            // notification; the ad stays cached.
                            if (adCenterRewardedSpthreeAdListener != null) {
                                adCenterRewardedSpthreeAdListener.onRewardedAdLoaded(admobInterstitialNativeAdEntity);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Same flow as loadRewardedSpthreeAdPosition, but for the Sptwo list, its listener, its cache
     * field and its per-type managers.
     */
    public void loadRewardedSptwoAdPosition(String str) {
        if (mRewardedSptwoList.size() != 0) {
            AdEntity adEntity = mRewardedSptwoList.get(currentRewardedSptwoIndex);
            if (mainActivity != null) {
                if (adEntity.getType().equals(PlatformType.ADMOB.getType())) {
                    RewardedAdSptwoManager.instance().init(mApplication)
                            .addOneRewardedId(adEntity.getAdId())
                            .setRewardedType(str);
                    RewardedAdSptwoManager.instance().registerRewardedAdListener(rewardedSptwoListener);
                    RewardedAdSptwoManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.FACEBOOK.getType())) {
                    // Facebook entries are not loaded
                } else if (adEntity.getType().equals(PlatformType.ADMOB_REWARD_INTER.getType())) {
                    if (!isCanShowRewardedInterstitial()) {
                        LogUtils.log("centermanager  loadRewardedSptwoAdPosition  admob  rewardInter no");
                        loadNextRewardedSptwoAdPosition(str);
                        return;
                    }
                    LogUtils.log("centermanager  loadRewardedSptwoAdPosition  admob  rewardInter yes");
                    RewardedInterstitialSptwoAdManager.instance().init(mApplication)
                            .addRewardedId(adEntity.getAdId())
                            .setRewardedType(str);
                    RewardedInterstitialSptwoAdManager.instance().registerRewardedAdListener(rewardedSptwoListener);
                    RewardedInterstitialSptwoAdManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER.getType())) {
                    LogUtils.log("centermanager  loadRewardedSptwoAdPosition  admob interstitial");
                    InterstitialAdNormalSptwoManager.instance().init(mApplication).addInterstitialAd(adEntity.getAdId())
                            .setRewardedType(str);
                    InterstitialAdNormalSptwoManager.instance().setRewardedListener(rewardedSptwoListener);
                    InterstitialAdNormalSptwoManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.APPLOVIN_INTER.getType())) {
                    LogUtils.log("centermanager  loadRewardedSptwoAdPosition  applovin interstitial");
                    AppLovinInterstitialSptwoAdManager.instance().init(mApplication)
                            .addOneInterstitialId(adEntity.getAdId(), adEntity.getPlacement())
                            .setRewardedType(str);
                    AppLovinInterstitialSptwoAdManager.instance().setRewardedListener(rewardedSptwoListener);
                    AppLovinInterstitialSptwoAdManager.instance().becameForeground();
                } else if (adEntity.getType().equals(PlatformType.APPLOVIN_REWARD.getType())) {
                    LogUtils.log("centermanager  loadRewardedSptwoAdPosition  applovin reward");
                    ApplovinRewardedSptwoAdManager.instance().init(mApplication)
                            .addOneRewardedId(adEntity.getAdId(), adEntity.getPlacement())
                            .setRewardedType(str);
                    ApplovinRewardedSptwoAdManager.instance().registerRewardedAdListener(rewardedSptwoListener);
                    ApplovinRewardedSptwoAdManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER_NATIVE.getType())) {
                    InterstitialNativeAdLoader interstitialNativeAdLoaderSptwo = new InterstitialNativeAdLoader(adEntity.getAdId());
                    interstitialNativeAdLoaderSptwo.loadAd(new InterstitialNativeAdLoader.InterstitialNativeLoadCallback() {
                        @Override
                        public void onLoadedFailed() {
                            AdCenterManager.getInstance().loadNextRewardedSptwoAdPosition(str);
                        }

                        @Override
                        public void onLoadedSuccess(NativeAd nativeAd) {
                            LogUtils.log("centermanager  loadRewardedSptwoAdPosition  InterstitialNativeAdLoader onLoadedSuccess");
                            // Replaces any earlier Sptwo native ad. Only the most recent one is
                            // held.
                            interstitialSptwoNativeAdCache = nativeAd;
                            AdEntity admobInterstitialNativeAdEntity = new AdmobInterstitialNativeAdEntity();
                            // The rewarded type is set first because putRewardedSptwoAdCache keys
                            // the entry by getRewardedType().
                            admobInterstitialNativeAdEntity.setRewardedType(str);
                            mInterstitialNativeSptwoAdEntity = admobInterstitialNativeAdEntity;
                            putRewardedSptwoAdCache(admobInterstitialNativeAdEntity.getRewardedType(), admobInterstitialNativeAdEntity);
                            if (adCenterRewardedSptwoAdListener != null) {
                                adCenterRewardedSptwoAdListener.onRewardedAdLoaded(admobInterstitialNativeAdEntity);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Same flow as loadRewardedSptwoAdPosition, but for the Standard list, its listener, its cache
     * field and its per-type managers.
     */
    public void loadRewardedStandardAdPosition(String str) {
        if (mRewardedStandardList.size() != 0) {
            AdEntity adEntity = mRewardedStandardList.get(currentRewardedStandardIndex);
            if (mainActivity != null) {
                if (adEntity.getType().equals(PlatformType.ADMOB.getType())) {
                    RewardedAdStandardManager.instance().init(mApplication)
                            .addOneRewardedId(adEntity.getAdId())
                            .setRewardedType(str);
                    RewardedAdStandardManager.instance().registerRewardedAdListener(rewardedStandardListener);
                    RewardedAdStandardManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.FACEBOOK.getType())) {
                    // Facebook entries are not loaded
                } else if (adEntity.getType().equals(PlatformType.ADMOB_REWARD_INTER.getType())) {
                    if (!isCanShowRewardedInterstitial()) {
                        LogUtils.log("centermanager  loadRewardedStandardAdPosition  admob  rewardInter no");
                        loadNextRewardedStandardAdPosition(str);
                        return;
                    }
                    LogUtils.log("centermanager  loadRewardedStandardAdPosition  admob  rewardInter yes");
                    RewardedInterstitialStandardAdManager.instance().init(mApplication)
                            .addRewardedId(adEntity.getAdId())
                            .setRewardedType(str);
                    RewardedInterstitialStandardAdManager.instance().registerRewardedAdListener(rewardedStandardListener);
                    RewardedInterstitialStandardAdManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER.getType())) {
                    LogUtils.log("centermanager  loadRewardedStandardAdPosition  admob interstitial");
                    InterstitialAdNormalStandardManager.instance().init(mApplication).addInterstitialAd(adEntity.getAdId())
                            .setRewardedType(str);
                    InterstitialAdNormalStandardManager.instance().setRewardedListener(rewardedStandardListener);
                    InterstitialAdNormalStandardManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.APPLOVIN_INTER.getType())) {
                    LogUtils.log("centermanager  loadRewardedStandardAdPosition  applovin interstitial");
                    AppLovinInterstitialStandardAdManager.instance().init(mApplication)
                            .addOneInterstitialId(adEntity.getAdId(), adEntity.getPlacement())
                            .setRewardedType(str);
                    AppLovinInterstitialStandardAdManager.instance().setRewardedListener(rewardedStandardListener);
                    AppLovinInterstitialStandardAdManager.instance().becameForeground();
                } else if (adEntity.getType().equals(PlatformType.APPLOVIN_REWARD.getType())) {
                    LogUtils.log("centermanager  loadRewardedStandardAdPosition  applovin reward");
                    ApplovinRewardedStandardAdManager.instance().init(mApplication)
                            .addOneRewardedId(adEntity.getAdId(), adEntity.getPlacement())
                            .setRewardedType(str);
                    ApplovinRewardedStandardAdManager.instance().registerRewardedAdListener(rewardedStandardListener);
                    ApplovinRewardedStandardAdManager.instance().becameForeground(mainActivity);
                } else if (adEntity.getType().equals(PlatformType.ADMOB_INTER_NATIVE.getType())) {
                    InterstitialNativeAdLoader interstitialNativeAdLoaderStandard = new InterstitialNativeAdLoader(adEntity.getAdId());
                    interstitialNativeAdLoaderStandard.loadAd(new InterstitialNativeAdLoader.InterstitialNativeLoadCallback() {
                        @Override
                        public void onLoadedFailed() {
                            AdCenterManager.getInstance().loadNextRewardedStandardAdPosition(str);
                        }

                        @Override
                        public void onLoadedSuccess(NativeAd nativeAd) {
                            // Replaces any earlier Standard native ad. Only the most recent one is
                            // held.
                            interstitialStandardNativeAdCache = nativeAd;
                            LogUtils.log("centermanager  loadRewardedStandardAdPosition  InterstitialNativeAdLoader onLoadedSuccess");
                            AdEntity admobInterstitialNativeAdEntity = new AdmobInterstitialNativeAdEntity();
                            // The rewarded type is set first because putRewardedStandardAdCache
                            // keys the entry by getRewardedType().
                            admobInterstitialNativeAdEntity.setRewardedType(str);
                            mInterstitialNativeStandardAdEntity = admobInterstitialNativeAdEntity;
                            putRewardedStandardAdCache(admobInterstitialNativeAdEntity.getRewardedType(), admobInterstitialNativeAdEntity);
                            if (adCenterRewardedStandardAdListener != null) {
                                adCenterRewardedStandardAdListener.onRewardedAdLoaded(admobInterstitialNativeAdEntity);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Stops auto-refresh for every ApplovinMRECsAd registered under str. An unknown key, a null
     * list or an empty list does nothing, and other AdData types are left running.
     */
    public void nativeAdOnPause(String str) {
        // Any exception is logged and swallowed. If one item throws, the items after it in the
        // list are not stopped on this call.
        try {
            if (mNativeLoaderMap.containsKey(str)) {
                List<AdData> adDataList = mNativeLoaderMap.get(str);
                // CollectionUtils.isEmpty covers a key mapped to null as well as an empty list.
                if (!CollectionUtils.isEmpty(adDataList)) {
                    for (AdData adData : adDataList) {
                        if (adData instanceof ApplovinMRECsAd) {
                            ApplovinMRECsAd applovinMRECsAd = (ApplovinMRECsAd) adData;
                            applovinMRECsAd.stopAutoRefresh();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.log("centermanager nativeAdOnPause e=" + e.getLocalizedMessage());
        }
    }


    /**
     * Restarts auto refresh only for ApplovinMRECsAd entries loaded under this type and leaves
     * other AdData kinds alone. An unknown type or an empty list does nothing. Any exception is
     * logged and swallowed, so resuming never throws to the caller.
     */
    public void nativeAdOnResume(String type) {
        try {
            if (mNativeLoaderMap.containsKey(type)) {
                List<AdData> adEntities = mNativeLoaderMap.get(type);
                // isEmpty treats a null list as empty, so a type mapped to null is skipped.
                if (!CollectionUtils.isEmpty(adEntities)) {
                    for (AdData entity : adEntities) {
                        if (entity instanceof ApplovinMRECsAd) {
                            ((ApplovinMRECsAd) entity).startAutoRefresh();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.log("centermanager nativeAdOnResume e=" + e.getLocalizedMessage());
        }
    }

    public void putAdmobNativeAdCache(String type, String id, NativeAd nativeAd) {
        // This log line calls getCallToAction on nativeAd, so a null ad throws here and nothing is
        // cached.
        LogUtils.log("admob native cache, url 1= " + nativeAd.getCallToAction() + "，id = " + nativeAd);
        // The key is type and id joined with no separator, so type "ab" with id "c" and type "a"
        // with id "bc" both use "abc". A later put replaces the ad stored under the same key.
        mAdmobNativeAdCache.put(type + id, nativeAd);
    }


    /**
     * Replaces any listener registered earlier for this kind, because only one is kept.
     */
    public void registerAdCenterRewardedAdListener(AdCenterRewardedAdListener callback){
        this.adCenterRewardedAdListener = callback;
    }

    public void registerAdCenterRewardedIndependAdListener(AdCenterRewardedIndependAdListener callback){
        this.adCenterRewardedIndependAdListener = callback;
    }

    public void registerAdCenterRewardedSolidAdListener(AdCenterRewardedSolidAdListener callback){
        this.adCenterRewardedSolidAdListener = callback;
    }

    public void registerAdCenterRewardedSpecificAdListener(AdCenterRewardedSpecificAdListener callback){
        this.adCenterRewardedSpecificAdListener = callback;
    }
    public void registerAdCenterRewardedSpfiveAdListener(AdCenterRewardedSpfiveAdListener callback){
        this.adCenterRewardedSpfiveAdListener = callback;
    }
    public void registerAdCenterRewardedSpfourAdListener(AdCenterRewardedSpfourAdListener callback){
        this.adCenterRewardedSpfourAdListener = callback;
    }
    public void registerAdCenterRewardedSpsixAdListener(AdCenterRewardedSpsixAdListener callback){
        this.adCenterRewardedSpsixAdListener = callback;
    }


    public void registerAdCenterRewardedStandardAdListener(AdCenterRewardedStandardAdListener callback){
        this.adCenterRewardedStandardAdListener = callback;
    }

    public void registerAdCenterRewardedSptwoAdListener(AdCenterRewardedSptwoAdListener callback){
        this.adCenterRewardedSptwoAdListener = callback;
    }
    public void registerAdCenterRewardedSpthreeAdListener(AdCenterRewardedSpthreeAdListener callback){
        this.adCenterRewardedSpthreeAdListener = callback;
    }
    public void registerAdCenterRewardedSponeAdListener(AdCenterRewardedSponeAdListener callback){
        this.adCenterRewardedSponeAdListener = callback;
    }


    /**
     * Native Adaptive Banners 的释放
     */
    public void releaseAdaptiveBannersLayout(String flavorName) {
        LogUtils.log("centermanager releaseAdaptiveBannersLayout start type=" + flavorName);
        // The release work happens in releaseAdaptiveBannersLoaderListByType. This method only
        // logs and forwards the flavor name as the type.
        releaseAdaptiveBannersLoaderListByType(flavorName);
    }

    /**Native 的释放*/
    public void releaseNativeLayout(String type) {
        LogUtils.log("centermanager releaseNativeLayout start type=" + type);
        // The release work happens in releaseAdLoaderListByType. This method only logs and
        // forwards the type.
        releaseAdLoaderListByType(type);
    }


    /**
     * Clears the listener here and in the three open-ad managers. setCloseOpenAdsOpt only stores
     * the local field, so within this class this method is the only place those managers'
     * listeners are reset.
     */
    public void releaseOpenAdsOptListener() {
        mOpenAdsListener = null;
        AppOpenAdsManager.instance().releaseOpenAdsListener();
        InterstitialAdOpenadsManager.instance().setOpenAdsListener(null);
        AppLovinInterstitialAdOpenadsManager.instance().setOpenAdsListener(null);
    }

    public void releaseAppOpenAdsManager() {}

    public void setNativeAdTimeout(long nativeAdTimeout) {
        this.nativeAdTimeout = nativeAdTimeout;
    }

    public void setLogOpen(boolean logOpen) {
        isLogOpen = logOpen;
    }

    public void setAppStatusListener(AppStatusListener appStatusListener) {
        this.appStatusListener = appStatusListener;
    }

    public void setInterstitialAdTimeout(long interstitialAdTimeout) {
        this.interstitialAdTimeout = interstitialAdTimeout;
    }

    public void setVip(boolean vip) {
        LogUtils.log("centermanager setVip vip=" + vip);
        isVip = vip;
    }

    public void setFirstInAPP(boolean firstInAPP) {
        isFirstInAPP = firstInAPP;
    }

    public void setInMain(boolean inMain) {
        LogUtils.log("centermanager setInMain setInMain=" + inMain);
        isInMain = inMain;
    }

    public void setHotIn(boolean hotIn) {
        LogUtils.log("centermanager setHotIn hotIn=" + hotIn);
        isHotIn = hotIn;
    }

    public void setHotInAdShowed(boolean hotInAdShowed) {
        LogUtils.log("centermanager setHotInAdShowed hotInAdShowed=" + hotInAdShowed);
        isHotInAdShowed = hotInAdShowed;
    }

    public void setOpenAdShowing(boolean openAdShowing) {
        LogUtils.log("centermanager setOpenAdShowing openAdShowing=" + openAdShowing);
        isOpenAdShowing = openAdShowing;
    }


    public void setMaxAppOpenAvailableShowDuration(long maxAppOpenAvailableShowDuration) {
        this.maxAppOpenAvailableShowDuration = maxAppOpenAvailableShowDuration;
    }


    public void setCanShowRewardedInterstitial(boolean canShowRewardedInterstitial) {
        this.isCanShowRewardedInterstitial = canShowRewardedInterstitial;
    }

    public void setRewardedPrepareLoadingBg(int rewardedPrepareLoadingBg) {
        this.rewardedPrepareLoadingBg = rewardedPrepareLoadingBg;
    }

    /**设置是否需要激励准备加载图*/
    public void setNeedRewardPrepareLoading(boolean needRewardPrepareLoading) {
        this.isNeedRewardPrepareLoading = needRewardPrepareLoading;
    }

    /**设置激励视频未ready时的dialog提醒*/
    public void setNeedRewardDialogShow(boolean needRewardDialogShow) {
        this.isNeedRewardDialogShow = needRewardDialogShow;
    }

    public void setMvmNeedNewAdStyle(boolean mvmNeedNewAdStyle) {
        this.mvmNeedNewAdStyle = mvmNeedNewAdStyle;
    }

    /**
     * The value is stored only in the AppOpenAdsManager singleton, not in this class.
     */
    public void setIgnoreLoad(boolean ignoreLoad) {
        AppOpenAdsManager.instance().setIgnoreLoad(ignoreLoad);
    }

    /**
     * Only stores the listener in this class. This method does not pass it to the open-ad
     * managers.
     */
    public void setCloseOpenAdsOpt(AppOpenAdsManager.OpenAdsListener openAdsListener) {
        this.mOpenAdsListener = openAdsListener;
    }

    /**
     * testDeviceId is read only when debugConsent is true, and only by a later
     * requestConsentInfoUpdate call.
     */
    public void setDebugConsent(boolean debugConsent, String testDeviceId) {
        this.isDebugConsent = debugConsent;
        this.testConsentDeviceId = testDeviceId;
    }

    /**
     * 用户同意广告的获取
     */
    public void requestConsentInfoUpdate(final Activity activity){
        LogUtils.log("requestConsentInfoUpdate start");
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // Returns before any consent request when ads can already be requested, so in that case a
        // stored consent state is not refreshed and no form is shown from here.
        if (consentInformation.canRequestAds()) {
            LogUtils.log("requestConsentInfoUpdate canRequestAds end");
            return;
        }
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
        // The debug settings apply only if setDebugConsent was called before this method. They
        // force EEA geography and register testConsentDeviceId as a test device.
        if (isDebugConsent) {
            LogUtils.log("requestConsentInfoUpdate isDebugConsent");
            builder.setConsentDebugSettings(new ConsentDebugSettings.Builder(activity.getBaseContext())
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(testConsentDeviceId) // test device id.
                    .build());
        } else {
            // Only the non-debug request sets the under-age-of-consent tag. The debug request
            // leaves it at the builder's default.
            builder.setTagForUnderAgeOfConsent(false);
        }
        // The update runs asynchronously. On success the form is loaded and shown only when the
        // platform reports it is required. Both failure paths only log, so the caller gets no
        // result and nothing is retried.
        consentInformation.requestConsentInfoUpdate(activity,
                builder.build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, loadAndShowError -> {
                    // The callback receives a null error on success, so only a real failure is
                    // logged.
                    if (loadAndShowError != null) {
                        LogUtils.log("requestConsentInfoUpdate loadAndShowError=" + loadAndShowError.getMessage());
                    }
                }),
                requestConsentError -> LogUtils.log("requestConsentInfoUpdate requestConsentError=" + requestConsentError.getMessage()));

    }


    public void setShowInterAppopen(boolean showInterAppopen) {
        this.isShowInterAppopen = showInterAppopen;
    }

    public void setFullScreenShowInterstitial(boolean fullScreenShowInterstitial) {
        this.isFullScreenShowInterstitial = fullScreenShowInterstitial;
    }

    public void setRewardedInterstitialLoadingDuration(int seconds) {
        mRewardedInterstitialLoadingSeconds = seconds;
    }

    public void setAppOpenNativeType(int openNativeType) {
        mAppOpenNativeType = openNativeType;
    }

    public void setAppOpenNativeData(AppOpenNativeData appOpenNativeData) {
        mAppOpenNativeData = appOpenNativeData;
    }

    public void setAppOpenNativeActivityShowing(boolean appOpenNativeActivityShowing) {
        isAppOpenNativeActivityShowing = appOpenNativeActivityShowing;
    }

    public void setAppOpenNativeAdCache(NativeAd nativeAd) {
        appOpenNativeAdCache = nativeAd;
    }

    /**
     * Every index counter starts at 0. Each reset method restores one of them to that starting
     * value and leaves the others unchanged.
     */
    public void resetInterstitialIndex() {
        currentInterstitialIndex = 0;
    }


    public void resetRewardedIndex() {
        currentRewardedIndex = 0;
    }

    public void resetRewardedIndependIndex() {
        currentRewardedIndependIndex = 0;
    }
    public void resetRewardedSolidIndex() {
        currentRewardedSolidIndex = 0;
    }
    public void resetRewardedSpecificIndex() {
        currentRewardedSpecificIndex = 0;
    }
    public void resetRewardedSpfourIndex() {
        currentRewardedSpfourIndex = 0;
    }
    public void resetRewardedSpfiveIndex() {
        currentRewardedSpfiveIndex = 0;
    }

    public void resetRewardedSpsixIndex() {
        currentRewardedSpsixIndex = 0;
    }

    public void resetRewardedStandardIndex() {
        currentRewardedStandardIndex = 0;
    }
    public void resetRewardedSptwoIndex() {
        currentRewardedSptwoIndex = 0;
    }
    public void resetRewardedSpthreeIndex() {
        currentRewardedSpthreeIndex = 0;
    }
    public void resetRewardedSponeIndex() {
        currentRewardedSponeIndex = 0;
    }


    public void setInterShowAdType(int type) {
        mInterShowAdType = type;
    }

    public void setInterstitialSponeNativeAdCache(NativeAd nativeAd) {
        interstitialSponeNativeAdCache = nativeAd;
    }

    public void setInterstitialSptwoNativeAdCache(NativeAd nativeAd) {
        interstitialSptwoNativeAdCache = nativeAd;
    }

    public void setInterstitialSpfourNativeAdCache(NativeAd nativeAd) {
        interstitialSpfourNativeAdCache = nativeAd;
    }

    public void setInterstitialSpthreeNativeAdCache(NativeAd nativeAd) {
        interstitialSpthreeNativeAdCache = nativeAd;
    }

    public void setInterstitialSpecificNativeAdCache(NativeAd nativeAd) {
        interstitialSpecificNativeAdCache = nativeAd;
    }

    public void setInterstitialStandardNativeAdCache(NativeAd nativeAd) {
        interstitialStandardNativeAdCache = nativeAd;
    }


    /**
     * The value is delegated to the AppOpenAdsManager singleton and is not kept here.
     */
    public void setAppOpenAdEnable(boolean enabled) {
        AppOpenAdsManager.instance().setAdEnable(enabled);
    }
    /**
     * Hands the same Activity to every AppLovin interstitial manager singleton. An interstitial
     * manager that is not listed here is not given this activity.
     */
    public void setAppLovinInterActivity(Activity activity) {
        AppLovinInterstitialAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialIndependAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialStandardAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSolidAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSpecificAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSponeAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSptwoAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSpthreeAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSpfourAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSpfiveAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSpsixAdManager.instance().setLoadActivity(activity);
    }

    /**
     * Used by the placement-keyed show methods. The callback is never handed to a manager, so
     * showFailed reports only that no cached entity existed; failures after dispatch never reach
     * it.
     */
    public interface RewardedShowCallback {
        void showFailed();
    }

    public void showRewardedAd(AdEntity entity) {

        // Logging only; a null entity is not rejected here and flows into the dispatch below.
        if (entity != null) {
            LogUtils.log("centermanager  showRewardedAd  start  entity = " + entity);
        } else {
            LogUtils.log("centermanager  showRewardedAd  start  entity is null ");
        }

        // This is an instanceof ladder, so the first matching branch wins and a class listed below
        // one it extends would never reach its own branch. A null entity matches nothing, so after
        // the log above the method returns having shown nothing, and so does any unlisted class.
        // FacebookAdEntity is matched only so it falls through without a log.
        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedAd  admob AdmobAdEntity");
            RewardedAdManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAd  AdmobInterstitialAdEntity");
            RewardedInterstitialAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAd  AdmobNormalInterstitialAdEntity");
            // This entity class is served through an interstitial manager rather than a rewarded
            // one; the rewarded managers are not consulted for it.
            InterstitialAdNormalManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedAd  ApplovinRewardedAdEntity");
            ApplovinRewardedAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Like showRewardedAd, but placement reaches the AppLovin managers. The entity comes from the
     * caller instead of a cache lookup.
     */
    public void showRewardedAdWithPlacement(AdEntity entity, String placement) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  start  entity = " + entity);
        } else {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  start  entity is null ");
        }

        // The AdMob branches ignore placement; only the two AppLovin branches forward it.
        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  admob AdmobAdEntity");
            RewardedAdManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  ApplovinInterstitialAdEntity");
            // placement is forwarded unchanged, including null.
            AppLovinInterstitialAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedAdManager.instance().showRewardedAdWithPlacement(placement);
        }
    }

    /**
     * type is the cache key here and is not forwarded to any manager.
     */
    public void showRewardedAdWithType(String type) {
        LogUtils.log("centermanager showRewardedAdWithType call: " + type);
        AdEntity entity = this.getRewardedAdCache(type);
        // On a cache miss nothing is shown and the caller is not told; a reload for the same key
        // is requested instead, so a later call may find an entity.
        if (entity == null) {
            this.retryRewardedAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithType  admob AdmobAdEntity");
            RewardedAdManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Without a callback, a cache miss here is silent to the caller and only triggers a reload.
     */
    public void showRewardedAdWithPlacementAndType(String placement, String type) {
        LogUtils.log("centermanager showRewardedAdWithPlacementAndType call: " + placement);
        // The cache lookup and the reload are keyed by placement, while type is what gets
        // forwarded to the AppLovin show calls below; the AdMob branches use neither value.
        AdEntity entity = this.getRewardedAdCache(placement);
        if (entity == null) {
            this.retryRewardedAdLoad(placement);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  admob AdmobAdEntity");
            RewardedAdManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  AdmobInterstitialAdEntity");
            RewardedInterstitialAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialAdManager.instance().showAdWithPlacement(null, type);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  ApplovinRewardedAdEntity");
            ApplovinRewardedAdManager.instance().showRewardedAdWithPlacement(type);
        }
    }

    /**
     * Only a cache miss reports showFailed, and it fires before the reload is requested. A cached
     * FacebookAdEntity, or an entity of a class not listed below, returns without showing anything
     * and without calling the callback, so callers cannot treat silence as success. A null
     * callback is allowed.
     */
    public void showRewardedAdWithPlacementAndTypeCallback(String placement, String type, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedAdWithPlacementAndTypeCallback call: " + placement);
        // Keyed by placement, as in showRewardedAdWithPlacementAndType; type only reaches the two
        // AppLovin branches.
        AdEntity entity = this.getRewardedAdCache(placement);
        if (entity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            this.retryRewardedAdLoad(placement);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  admob AdmobAdEntity");
            RewardedAdManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  AdmobInterstitialAdEntity");
            RewardedInterstitialAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialAdManager.instance().showAdWithPlacement(null, type);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  ApplovinRewardedAdEntity");
            ApplovinRewardedAdManager.instance().showRewardedAdWithPlacement(type);
        }
    }

    /**
     * Independ counterpart of showRewardedAd: same dispatch order and null handling, but every
     * branch calls an Independ manager.
     */
    public void showRewardedIndependAd(AdEntity entity) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedIndependAd  start  entity = " + entity);
        } else {
            LogUtils.log("centermanager  showRewardedIndependAd  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAd  admob AdmobAdEntity");
            RewardedAdIndependManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAd  AdmobInterstitialAdEntity");
            RewardedInterstitialIndependAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalIndependManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialIndependAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAd  ApplovinRewardedAdEntity");
            ApplovinRewardedIndependAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Independ counterpart of showRewardedAdWithType; a miss triggers retryRewardedIndependAdLoad,
     * not the plain retry, and the caller is not notified.
     */
    public void showRewardedIndependAdWithType(String type) {
        LogUtils.log("centermanager showRewardedIndependAdWithType call: " + type);
        AdEntity entity = this.getRewardedIndependAdCache(type);
        if (entity == null) {
            this.retryRewardedIndependAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  admob AdmobAdEntity");
            RewardedAdIndependManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialIndependAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalIndependManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialIndependAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedIndependAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Independ variant with placement; as in the plain version, only the AppLovin branches receive
     * placement.
     */
    public void showRewardedIndependAdWithPlacement(AdEntity entity, String placement) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  start  entity = " + entity);
        } else {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  admob AdmobAdEntity");
            RewardedAdIndependManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialIndependAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalIndependManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  ApplovinInterstitialAdEntity");
            AppLovinInterstitialIndependAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedIndependAdManager.instance().showRewardedAdWithPlacement(placement);
        }
    }

    /**
     * Same contract as showRewardedAdWithPlacementAndTypeCallback, but against the Independ cache
     * and managers: showFailed runs only on a cache miss, before retryRewardedIndependAdLoad, and
     * never on a hit that no branch handles.
     */
    public void showRewardedIndependAdWithPlacementAndType(String placement, String type, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedIndependAdWithPlacementAndType call: " + placement);
        // Keyed by placement; type only reaches the AppLovin calls below.
        AdEntity entity = this.getRewardedIndependAdCache(placement);
        if (entity == null) {
            if(callback != null) {
                callback.showFailed();
            }
            this.retryRewardedIndependAdLoad(placement);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  admob AdmobAdEntity");
            RewardedAdIndependManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialIndependAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalIndependManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialIndependAdManager.instance().showAdWithPlacement(null, type);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedIndependAdManager.instance().showRewardedAdWithPlacement(type);
        }
    }

    /**
     * Solid counterpart of showRewardedAd. There is no cache lookup or reload for this family, so
     * the caller must supply the entity, and null simply shows nothing.
     */
    public void showRewardedSolidAd(AdEntity entity) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedSolidAd  start  entity = " + entity);
        } else {
            LogUtils.log("centermanager  showRewardedSolidAd  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAd  admob AdmobAdEntity");
            RewardedAdSolidManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSolidAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSolidManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSolidAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSolidAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Solid variant with placement; only the AppLovin branches receive placement, and placement is
     * passed through unchanged.
     */
    public void showRewardedSolidAdWithPlacement(AdEntity entity, String placement) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  start  entity = " + entity);
        } else {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSolidManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSolidAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSolidManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSolidAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSolidAdManager.instance().showRewardedAdWithPlacement(placement);
        }
    }

    /**
     * Same single method as RewardedShowCallback. Only
     * showRewardedSolidAdWithPlacementAndTypeCallback takes this type.
     */
    public interface RewardedSolidShowCallback {
        void showFailed();
    }

    /**
     * Same single method as RewardedShowCallback. Only
     * showRewardedSpecificAdWithPlacementAndTypeCallback takes this type.
     */
    public interface RewardedSpecificShowCallback {
        void showFailed();
    }

    //show With Callback  callback  失败回调
    public void showRewardedSolidAdWithPlacementAndTypeCallback(String rewardedType, String placement, AdCenterManager.RewardedSolidShowCallback callback) {
        // Solid slot with a failure callback. The cache is looked up by rewardedType. placement
        // reaches only the two AppLovin branches; the AdMob branches ignore it. The Solid methods
        // never call setInterShowAdType.
        LogUtils.log("centermanager showRewardedSolidAdWithPlacementAndTypeCallback call: " + rewardedType);
        //缓存对象
        AdEntity entity = getRewardedSolidAdCache(rewardedType);
        if (entity == null) { //缓存对象空
            if (callback != null) {//侦听器非空
                callback.showFailed();//调用失败处理信息
            }
            // The reload starts after the caller has been told of the failure, so the failed show
            // is not retried here. A null callback still triggers the reload.
            retryRewardedSolidAdLoad(rewardedType);
            return;
        }
        //entity  cache 缓存的代码
        if (entity != null && entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  admob AdmobAdEntity");
            RewardedAdSolidManager.instance().showRewardedAd();
            return;
        }

        // A cached Facebook entity ends the call with nothing shown, no callback and no reload.
        if (entity != null && entity instanceof FacebookAdEntity) {
            return;
        }

        if (entity != null && entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSolidAdManager.instance().showRewardedAd();
            return;
        }
        if (entity != null && entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSolidManager.instance().show(null);
            return;
        }

        if (entity != null && entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  ApplovinInterstitialAdEntity");
            // The first argument is null and the placement is forwarded; the no-placement method
            // calls showAd(null) instead.
            AppLovinInterstitialSolidAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }
        // This is the last branch. A cached entity of any other class, including
        // AdmobInterstitialNativeAdEntity, returns with nothing shown and no callback.
        if (entity != null && entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSolidAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

    }

    /**
     * Same dispatch as the callback variant above, taking the shared RewardedShowCallback.
     * showFailed fires only when the cache returns null.
     */
    public void showRewardedSolidAdWithPlacementAndType(String rewardedType, String placement, AdCenterManager.RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSolidAdWithPlacementAndType call: " + rewardedType);
        //缓存对象
        AdEntity entity = getRewardedSolidAdCache(rewardedType);
        if (entity == null) { //缓存对象空
            if (callback != null) {//侦听器非空
                callback.showFailed();//调用失败处理信息
            }
            retryRewardedSolidAdLoad(rewardedType);
            return;
        }
        //entity  cache 缓存的代码
        if (entity != null && entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  admob AdmobAdEntity");
            RewardedAdSolidManager.instance().showRewardedAd();
            return;
        }

        if (entity != null && entity instanceof FacebookAdEntity) {
            return;
        }

        if (entity != null && entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSolidAdManager.instance().showRewardedAd();
            return;
        }
        if (entity != null && entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSolidManager.instance().show(null);
            return;
        }

        if (entity != null && entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSolidAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }
        if (entity != null && entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSolidAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }
    }

    /**
     * Solid slot with no callback and no placement. On a null cache the caller gets no signal;
     * only a reload is started. The AppLovin branches use the no-placement show calls.
     */
    public void showRewardedSolidAdWithType(String type) {
        LogUtils.log("centermanager showRewardedSolidAdWithType call: " + type);
        AdEntity entity = getRewardedSolidAdCache(type);
        if (entity == null) {
            retryRewardedSolidAdLoad(type);
            return;
        }
        if (entity != null && entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  admob AdmobAdEntity");
            RewardedAdSolidManager.instance().showRewardedAd();
            return;
        }

        if (entity != null && entity instanceof FacebookAdEntity) {
            return;
        }

        if (entity != null && entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSolidAdManager.instance().showRewardedAd();
            return;
        }
        if (entity != null && entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSolidManager.instance().show(null);
            return;
        }
        if (entity != null && entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSolidAdManager.instance().showAd(null);
            return;
        }
        if (entity != null && entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSolidAdManager.instance().showRewardedAd();
            return;
        }
    }

    /**
     * Specific slot with a failure callback. Unlike the Solid slot, the AdMob branches record a
     * show type after showing: 1 for AdmobAdEntity, 3 for AdmobInterstitialAdEntity, 2 for
     * AdmobNormalInterstitialAdEntity and 4 for AdmobInterstitialNativeAdEntity. The AppLovin
     * branches record none.
     */
    public void showRewardedSpecificAdWithPlacementAndTypeCallback(String type, String placement, AdCenterManager.RewardedSpecificShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpecificAdWithPlacementAndTypeCallback call: " + type);
        AdEntity entity = getRewardedSpecificAdCache(type);
        if (entity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSpecificAdLoad(type);
            return;
        }
        if (entity != null && entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  admob AdmobAdEntity");
            RewardedAdSpecificManager.instance().showRewardedAd();
            // The type is recorded after the show request is made, not after it succeeds.
            setInterShowAdType(1);
            return;
        }

        if (entity != null && entity instanceof FacebookAdEntity) {
            return;
        }

        if (entity != null && entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpecificAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }
        if (entity != null && entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpecificManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }
        if (entity != null && entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpecificAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }
        if (entity != null && entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpecificAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        // This branch exists only in the Specific methods. It opens InterstitialNativeActivity
        // from mainActivity with 4, the same value then passed to setInterShowAdType. Because it
        // is tested last, it is reached only if the entity matched none of the classes above.
        if (entity != null && entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobInterstitialNativeAdEntity");
            InterstitialNativeActivity.start(mainActivity, 4);
            setInterShowAdType(4);
            return;
        }

    }

    /**
     * 根据激励广告的位置和类型展示相应的激励广告  专属广告
     * */
    public void showRewardedSpecificAdWithPlacementAndType(String rewardedType, String placement, AdCenterManager.RewardedShowCallback callback) {
        // The callback fires only on a cache miss. A Facebook entity or an unlisted class returns
        // without it.
        LogUtils.log("centermanager showRewardedSpecificAdWithPlacementAndType call: " + rewardedType);
        //根据类型获取缓存广告
        AdEntity entity = getRewardedSpecificAdCache(rewardedType);
        if (entity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSpecificAdLoad(rewardedType);
            return;
        }
        if (entity != null && entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  admob AdmobAdEntity");
            RewardedAdSpecificManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }

        if (entity != null && entity instanceof FacebookAdEntity) {
            return;
        }

        if (entity != null && entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpecificAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }
        if (entity != null && entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpecificManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }
        if (entity != null && entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpecificAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }
        if (entity != null && entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpecificAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        if (entity != null && entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobInterstitialNativeAdEntity");
            InterstitialNativeActivity.start(mainActivity, 4);
            setInterShowAdType(4);
            return;
        }

    }

    /**
     * Specific slot with no callback and no placement. A cache miss only starts a reload. The
     * AppLovin branches call showAd(null) and showRewardedAd() without a placement.
     */
    public void showRewardedSpecificAdWithType(String type) {
        LogUtils.log("centermanager showRewardedSpecificAdWithType call: " + type);
        //根据类型获取缓存广告
        AdEntity entity = getRewardedSpecificAdCache(type);
        if (entity == null) {
            retryRewardedSpecificAdLoad(type);
            return;
        }
        if (entity != null && entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  admob AdmobAdEntity");
            RewardedAdSpecificManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }

        if (entity != null && entity instanceof FacebookAdEntity) {
            return;
        }

        if (entity != null && entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpecificAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }
        if (entity != null && entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpecificManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }
        if (entity != null && entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpecificAdManager.instance().showAd(null);
            return;
        }
        if (entity != null && entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpecificAdManager.instance().showRewardedAd();
            return;
        }

        if (entity != null && entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobInterstitialNativeAdEntity");
            InterstitialNativeActivity.start(mainActivity, 4);
            setInterShowAdType(4);
            return;
        }

    }


    /**
     * Shows the entity it is given, with no cache lookup. A null entity is logged and then falls
     * through every branch, so nothing is shown and no reload is started. The show-type codes
     * match the other Specific methods.
     */
    public void showRewardedSpecificAd(AdEntity entity0) {
        if (entity0 != null) {
            LogUtils.log("centermanager  showRewardedSpecificAd  start  entity = " + entity0);
        } else {
            LogUtils.log("centermanager  showRewardedSpecificAd  start  entity is null ");
        }
        if (entity0 != null && entity0 instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAd  admob AdmobAdEntity");
            RewardedAdSpecificManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }

        if (entity0 != null && entity0 instanceof FacebookAdEntity) {
            return;
        }

        if (entity0 != null && entity0 instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSpecificAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }
        if (entity0 != null && entity0 instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpecificManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }
        if (entity0 != null && entity0 instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpecificAdManager.instance().showAd(null);
            return;
        }
        if (entity0 != null && entity0 instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSpecificAdManager.instance().showRewardedAd();
            return;
        }

        if (entity0 != null && entity0 instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 4);
            setInterShowAdType(4);
            return;
        }

    }

    /**
     * Same as showRewardedSpecificAd, except the placement is forwarded to the two AppLovin
     * managers. A null entity likewise logs and returns with nothing shown.
     */
    public void showRewardedSpecificAdWithPlacement(AdEntity entity0, String placement) {
        if (entity0 != null) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithPlacement  start  entity = " + entity0);
        } else {
            LogUtils.log("centermanager  showRewardedSpecificAdWithPlacement  start  entity is null ");
        }
        if (entity0 != null && entity0 instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSpecificManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }

        if (entity0 != null && entity0 instanceof FacebookAdEntity) {
            return;
        }

        if (entity0 != null && entity0 instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSpecificAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }
        if (entity0 != null && entity0 instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpecificManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }
        if (entity0 != null && entity0 instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithPlacement  ApplovinInterstitialAdEntity");
            // The null first argument matches the other Specific AppLovin interstitial calls.
            AppLovinInterstitialSpecificAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }
        if (entity0 != null && entity0 instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSpecificAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        if (entity0 != null && entity0 instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobInterstitialNativeAdEntity");
            InterstitialNativeActivity.start(mainActivity, 4);
            setInterShowAdType(4);
            return;
        }

    }

    /**
     * The Spfive slot has only this entity-taking form. It has no placement, callback, cache
     * lookup or reload. It never records a show type and has no native-interstitial branch, so an
     * AdmobInterstitialNativeAdEntity here shows nothing.
     */
    public void showRewardedSpfiveAd(AdEntity entity0) {
        if (entity0 != null) {
            LogUtils.log("centermanager  showRewardedSpfiveAd  start  entity = " + entity0);
        } else {
            LogUtils.log("centermanager  showRewardedSpfiveAd  start  entity is null ");
        }

        if (entity0 != null && entity0 instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAd  admob AdmobAdEntity");
            RewardedAdSpfiveManager.instance().showRewardedAd();
            return;
        }

        // As in the other slots, a Facebook entity returns without showing.
        if (entity0 != null && entity0 instanceof FacebookAdEntity) {
            return;
        }

        if (entity0 != null && entity0 instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfiveAdManager.instance().showRewardedAd();
            return;
        }
        if (entity0 != null && entity0 instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfiveManager.instance().show(null);
            return;
        }
        if (entity0 != null && entity0 instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfiveAdManager.instance().showAd(null);
            return;
        }
        if (entity0 != null && entity0 instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfiveAdManager.instance().showRewardedAd();
            return;
        }
    }

    // Rewarded_Spfive
    public interface RewardedSpfiveShowCallback {
        /**
         * This has the same shape as RewardedShowCallback, but it is a separate type. A lambda or
         * instance written for one cannot be passed where the other is expected.
         */
        void showFailed();
    }
    /**
     * The caller supplies the entity, so no cache lookup or load retry happens here. A null entity
     * is only logged: every instanceof test below is false for null, so nothing is shown.
     */
    public void showRewardedSpfiveAdWithPlacement(AdEntity adEntity, String placement) {
        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  start  entity is null ");
        }
        // In the Spfive family there is no AdmobInterstitialNativeAdEntity branch. An entity of
        // that class falls through every test and nothing is shown.
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSpfiveManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfiveAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfiveManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  ApplovinInterstitialAdEntity");
            // This Placement variant forwards the placement string to AppLovin. The WithType
            // variant calls showAd(null) without it.
            AppLovinInterstitialSpfiveAdManager.instance().showAdWithPlacement(null, placement);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfiveAdManager.instance().showRewardedAdWithPlacement(placement);
        }
    }
    /**
     * Looks up the Spfive cache by placement. When the cache is empty it only starts a reload. No
     * callback exists here, so the caller is never told that nothing was shown.
     */
    public void showRewardedSpfiveAdWithType(String placement) {
        LogUtils.log("centermanager showRewardedSpfiveAdWithType call: " + placement);
        AdEntity adEntity = getRewardedSpfiveAdCache(placement);
        if (adEntity == null) {
            // The reload is asynchronous as far as this method is concerned. The ad is not shown
            // in this call, and a later call must ask again.
            retryRewardedSpfiveAdLoad(placement);
        } else if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  admob AdmobAdEntity");
            RewardedAdSpfiveManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfiveAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfiveManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  ApplovinInterstitialAdEntity");
            // No placement reaches AppLovin on this path, unlike the Placement and
            // PlacementAndType variants.
            AppLovinInterstitialSpfiveAdManager.instance().showAd(null);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfiveAdManager.instance().showRewardedAd();
        }
    }

    /**
     * The cache key is placement, but the AppLovin branches receive type as their placement. The
     * two strings can therefore differ: one selects the cached entity, the other labels the
     * AppLovin show. The log tags inside the branches read WithType, the same as the method above.
     */
    public void showRewardedSpfiveAdWithPlacementAndType(String placement, String type, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpfiveAdWithPlacementAndType call: " + placement);
        AdEntity adEntity = getRewardedSpfiveAdCache(placement);
        if (adEntity == null) {
            // 广告为空, 进行广告的加载
            if (callback != null) {
                // The failure is reported before the reload starts. A callback that immediately
                // asks to show again will therefore still find an empty cache.
                callback.showFailed();
            }
            retryRewardedSpfiveAdLoad(placement);
        } else if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  admob AdmobAdEntity");
            RewardedAdSpfiveManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfiveAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfiveManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  ApplovinInterstitialAdEntity");
            // type, not placement, is what AppLovin sees here.
            AppLovinInterstitialSpfiveAdManager.instance().showAdWithPlacement(null, type);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfiveAdManager.instance().showRewardedAdWithPlacement(type);
        }
    }

    /**
     * This behaves the same as showRewardedSpfiveAdWithPlacementAndType. The only difference is
     * the callback type it accepts.
     */
    public void showRewardedSpfiveAdWithPlacementAndTypeCallback(String placement, String type, RewardedSpfiveShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpfiveAdWithPlacementAndTypeCallback call: " + placement);
        AdEntity adEntity = getRewardedSpfiveAdCache(placement);
        if (adEntity == null) {
            // 广告为空, 进行广告的加载
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSpfiveAdLoad(placement);
        } else if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  admob AdmobAdEntity");
            RewardedAdSpfiveManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfiveAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfiveManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfiveAdManager.instance().showAdWithPlacement(null, type);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfiveAdManager.instance().showRewardedAdWithPlacement(type);
        }
    }

    // Rewarded_Spfour
    public interface RewardedSpfourShowCallback {
        /**
         * This is the failure hook for showRewardedSpfourAdWithPlacementAndTypeCallback. It is
         * invoked only on a cache miss.
         */
        void showFailed();
    }
    /**
     * The caller supplies the entity. A null entity is logged and nothing else happens. Unlike the
     * Spfive family, this family also handles AdmobInterstitialNativeAdEntity.
     */
    public void showRewardedSpfourAd(AdEntity adEntity) {
        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSpfourAd  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSpfourAd  start  entity is null ");
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAd  admob AdmobAdEntity");
            RewardedAdSpfourManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfourManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfourAdManager.instance().showAd(null);
        } else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAd  InterstitialNativeActivity");
            // This starts an activity from mainActivity. That field is not assigned anywhere in
            // this class, so it must be set before this branch runs.
            InterstitialNativeActivity.start(mainActivity, 9);
            // The show type is recorded right after the activity is started. All four Spfour
            // native branches use the same pair of values, so changing one means changing all of
            // them.
            setInterShowAdType(4);
        }
    }

    /**
     * This is the same as showRewardedSpfourAd, except that the placement string is forwarded to
     * both AppLovin managers.
     */
    public void showRewardedSpfourAdWithPlacement(AdEntity adEntity, String placement) {
        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  start  entity is null ");
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSpfourManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfourManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  ApplovinInterstitialAdEntity");
            // Only the AppLovin managers take the placement. The Admob managers are called the
            // same way whatever the placement.
            AppLovinInterstitialSpfourAdManager.instance().showAdWithPlacement(null, placement);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfourAdManager.instance().showRewardedAdWithPlacement(placement);
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 9);
            setInterShowAdType(4);
        }
    }

    /**
     * Looks up the Spfour cache by placement and reloads on a miss, with no notice to the caller.
     * The AppLovin branches show without any placement.
     */
    public void showRewardedSpfourAdWithType(String placement) {
        LogUtils.log("centermanager showRewardedSpfourAdWithType call: " + placement);
        AdEntity adEntity = getRewardedSpfourAdCache(placement);
        if (adEntity == null) {
            // The reload uses the same placement key that the lookup missed on.
            retryRewardedSpfourAdLoad(placement);
        } else if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  admob AdmobAdEntity");
            RewardedAdSpfourManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfourManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfourAdManager.instance().showAd(null);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 9);
            setInterShowAdType(4);
        }
    }

    /**
     * The cache lookup uses placement, and the AppLovin shows use type. The callback is the shared
     * RewardedShowCallback, not RewardedSpfourShowCallback.
     */
    public void showRewardedSpfourAdWithPlacementAndType(String placement, String type, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpfourAdWithPlacementAndType call: " + placement);
        AdEntity adEntity = getRewardedSpfourAdCache(placement);
        if (adEntity == null) {
            // 广告为空, 进行广告的加载
            if (callback != null) {
                callback.showFailed();
            }
            // Runs after showFailed, so the reload starts even if the callback throws nothing and
            // returns at once.
            retryRewardedSpfourAdLoad(placement);
        } else if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  admob AdmobAdEntity");
            RewardedAdSpfourManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfourManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfourAdManager.instance().showAdWithPlacement(null, type);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfourAdManager.instance().showRewardedAdWithPlacement(type);
        }  else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  InterstitialNativeActivity");
            // Neither placement nor type reaches the native activity. It always starts with the
            // same fixed argument.
            InterstitialNativeActivity.start(mainActivity, 9);
            setInterShowAdType(4);
        }
    }

    /**
     * This is the same as showRewardedSpfourAdWithPlacementAndType except for the callback type.
     * Keep the branches of the two methods in step when adding an entity class.
     */
    public void showRewardedSpfourAdWithPlacementAndTypeCallback(String placement, String type, RewardedSpfourShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpfourAdWithPlacementAndTypeCallback call: " + placement);
        AdEntity adEntity = getRewardedSpfourAdCache(placement);
        if (adEntity == null) {
            // 广告为空, 进行广告的加载
            if (callback != null) {
                // A null callback is allowed and simply skipped. The reload still happens.
                callback.showFailed();
            }
            retryRewardedSpfourAdLoad(placement);
        } else if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  admob AdmobAdEntity");
            RewardedAdSpfourManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfourManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinInterstitialAdEntity");
            // type is forwarded as the AppLovin placement, matching the other PlacementAndType
            // methods.
            AppLovinInterstitialSpfourAdManager.instance().showAdWithPlacement(null, type);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfourAdManager.instance().showRewardedAdWithPlacement(type);
        }  else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 9);
            setInterShowAdType(4);
        }
    }

    /**
     * Shows a Spone ad for an entity the caller already holds. A Facebook entity or an unmatched
     * class matches a branch that does nothing, or no branch at all, and returns without any
     * error.
     */
    public void showRewardedSponeAd(AdEntity entity) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedSponeAd  start  entity = " + entity);

        } else {
            LogUtils.log("centermanager  showRewardedSponeAd  start  entity is null ");
        }

        // Branches are tested in order and the first instanceof match wins, so if one entity class
        // extends another, the earlier check claims it. A null entity fails every instanceof test,
        // so it is logged and nothing is shown.
        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  admob AdmobAdEntity");
            RewardedAdSponeManager.instance().showRewardedAd();
            // Spone branches record one code per AdMob ad kind: 1 for rewarded, 2 for normal
            // interstitial, 3 for rewarded interstitial and 4 for native interstitial. Keep these
            // codes the same across all four Spone show methods.
            setInterShowAdType(1);
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSponeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSponeManager.instance().show(null);
            setInterShowAdType(2);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  ApplovinInterstitialAdEntity");
            // The AppLovin branches make no setInterShowAdType call, unlike the AdMob ones.
            AppLovinInterstitialSponeAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSponeAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  InterstitialNativeActivity");
            // This starts a separate activity instead of going through a manager. mainActivity is
            // passed as it is, whatever its current value.
            InterstitialNativeActivity.start(mainActivity, 5);
            setInterShowAdType(4);
        }
    }

    /**
     * Same routing as showRewardedSponeAd, but placement is forwarded only to the AppLovin
     * managers. The AdMob and native branches ignore it.
     */
    public void showRewardedSponeAdWithPlacement(AdEntity entity, String placement) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  start  entity = " + entity);

        } else {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSponeManager.instance().showRewardedAd();
            setInterShowAdType(1);
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSponeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSponeManager.instance().show(null);
            setInterShowAdType(2);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  ApplovinInterstitialAdEntity");
            // Placement variant of showAd. The first argument stays null, as in the path without a
            // placement.
            AppLovinInterstitialSponeAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSponeAdManager.instance().showRewardedAdWithPlacement(placement);
        } else if (entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 5);
            setInterShowAdType(4);
        }
    }

    public interface RewardedSponeShowCallback {
        void showFailed();
    }

    public interface RewardedSpsixShowCallback {
        void showFailed();
    }

    /**
     * Looks up a cached Spone entity by type and shows it. On a cache miss, the callback, if
     * given, receives showFailed, then a reload is requested for that type, and nothing is shown
     * on this call.
     */
    public void showRewardedSponeAdWithPlacementAndType(String type, String placement, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSponeAdWithPlacementAndType call: " + type);
        AdEntity entity = getRewardedSponeAdCache(type);
        if (entity == null) {
            if (callback != null) {
                // showFailed fires only on the cache miss. A Facebook entity or an unmatched class
                // returns silently without calling it.
                callback.showFailed();
            }
            // Runs after the callback, so the caller is notified before the reload is requested.
            retryRewardedSponeAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  admob AdmobAdEntity");
            RewardedAdSponeManager.instance().showRewardedAd();
            setInterShowAdType(1);
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSponeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSponeManager.instance().show(null);
            setInterShowAdType(2);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSponeAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSponeAdManager.instance().showRewardedAdWithPlacement(placement);
        } else if (entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 5);
            setInterShowAdType(4);
        }

    }

    /**
     * Same flow as showRewardedSponeAdWithPlacementAndType. It differs only in the callback type
     * it accepts.
     */
    public void showRewardedSponeAdWithPlacementAndTypeCallback(String type, String placement, RewardedSponeShowCallback callback) {
        LogUtils.log("centermanager showRewardedSponeAdWithPlacementAndTypeCallback call: " + type);
        AdEntity entity = getRewardedSponeAdCache(type);
        if (entity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSponeAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  admob AdmobAdEntity");
            RewardedAdSponeManager.instance().showRewardedAd();
            setInterShowAdType(1);
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSponeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSponeManager.instance().show(null);
            setInterShowAdType(2);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSponeAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSponeAdManager.instance().showRewardedAdWithPlacement(placement);
        } else if (entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 5);
            setInterShowAdType(4);
        }

    }

    /**
     * Type-based show with no callback. A cache miss only requests a reload, so the caller gets no
     * signal that nothing was shown. Unlike the placement variants, AppLovin ads are shown through
     * showAd and showRewardedAd with no placement.
     */
    public void showRewardedSponeAdWithType(String type) {
        LogUtils.log("centermanager showRewardedSponeAdWithType call: " + type);
        AdEntity entity = getRewardedSponeAdCache(type);
        if (entity == null) {
            retryRewardedSponeAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  admob AdmobAdEntity");
            RewardedAdSponeManager.instance().showRewardedAd();
            setInterShowAdType(1);
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSponeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSponeManager.instance().show(null);
            setInterShowAdType(2);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSponeAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSponeAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 5);
            setInterShowAdType(4);
        }
    }


    /**
     * Spsix counterpart of showRewardedSponeAd. It has no native-interstitial branch, so an
     * AdmobInterstitialNativeAdEntity is ignored, and it never calls setInterShowAdType.
     */
    public void showRewardedSpsixAd(AdEntity entity) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedSpsixAd  start  entity = " + entity);

        } else {
            LogUtils.log("centermanager  showRewardedSpsixAd  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAd  admob AdmobAdEntity");
            RewardedAdSpsixManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSpsixAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpsixManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpsixAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSpsixAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Spsix placement variant. placement reaches only the two AppLovin managers.
     */
    public void showRewardedSpsixAdWithPlacement(AdEntity entity, String placement) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  start  entity = " + entity);

        } else {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSpsixManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSpsixAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpsixManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpsixAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSpsixAdManager.instance().showRewardedAdWithPlacement(placement);
        }
    }

    /**
     * Spsix lookup-and-show. A miss from getRewardedSpsixAdCache fires the optional callback, then
     * requests a Spsix reload for the same type. There is no native branch here either.
     */
    public void showRewardedSpsixAdWithPlacementAndType(String type, String placement, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpsixAdWithPlacementAndType call: " + type);
        AdEntity entity = getRewardedSpsixAdCache(type);
        if (entity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSpsixAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  admob AdmobAdEntity");
            RewardedAdSpsixManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpsixAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpsixManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpsixAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpsixAdManager.instance().showRewardedAdWithPlacement(placement);
        }

    }

    /**
     * Same as showRewardedSpsixAdWithPlacementAndType, but typed to RewardedSpsixShowCallback.
     */
    public void showRewardedSpsixAdWithPlacementAndTypeCallback(String type, String placement, RewardedSpsixShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpsixAdWithPlacementAndTypeCallback call: " + type);
        AdEntity entity = getRewardedSpsixAdCache(type);
        if (entity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSpsixAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  admob AdmobAdEntity");
            RewardedAdSpsixManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpsixAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpsixManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpsixAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpsixAdManager.instance().showRewardedAdWithPlacement(placement);
        }

    }

    /**
     * Has the same shape as RewardedShowCallback. Each placement-and-type method accepts only one
     * of the two, so they are not interchangeable at call sites.
     */
    public interface RewardedSpthreeShowCallback {
        void showFailed();
    }

    /**
     * Looks up the Spsix cache for type and shows whatever entity it holds. There is no branch for
     * AdmobInterstitialNativeAdEntity, so such an entity returns silently. setInterShowAdType is
     * never called on Spsix paths.
     */
    public void showRewardedSpsixAdWithType(String type) {
        LogUtils.log("centermanager showRewardedSpsixAdWithType call: " + type);
        AdEntity adEntity = getRewardedSpsixAdCache(type);

        // When nothing is cached, nothing is shown; only a reload for the same type is requested.
        // There is no callback to tell the caller the show failed.
        if (adEntity == null) {
            retryRewardedSpsixAdLoad(type);
            return;
        }
        // Branches are tried in order and the first instanceof match wins. If one entity class
        // extends another, the subclass branch must come earlier or it will never be reached.
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  admob AdmobAdEntity");
            RewardedAdSpsixManager.instance().showRewardedAd();
            return;
        }

        // A Facebook entity is claimed here so the later branches are skipped. Nothing is shown
        // and nothing else happens.
        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpsixAdManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  AdmobNormalInterstitialAdEntity");
            // Passes null to show, so no per-call listener is attached to the normal interstitial.
            InterstitialAdNormalSpsixManager.instance().show(null);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpsixAdManager.instance().showAd(null);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpsixAdManager.instance().showRewardedAd();
            return;
        }
    }

    /**
     * The caller supplies the entity, so no cache lookup or reload happens here. A null entity
     * matches no instanceof check and only produces the "entity is null" log line.
     */
    public void showRewardedSpthreeAd(AdEntity adEntity) {

        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSpthreeAd  start  entity is null ");
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  admob AdmobAdEntity");
            RewardedAdSpthreeManager.instance().showRewardedAd();
            // The numbers passed to setInterShowAdType follow one mapping across every Spthree
            // method: 1 for AdmobAdEntity, 2 for AdmobNormalInterstitialAdEntity, 3 for
            // AdmobInterstitialAdEntity and 4 for the native interstitial. The AppLovin branches
            // never set it.
            setInterShowAdType(1);
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSpthreeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpthreeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpthreeAdManager.instance().showAd(null);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSpthreeAdManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  InterstitialNativeActivity");
            // The second argument to start is 6 on every Spthree path and 8 on every Sptwo path.
            // Keep it matched to its family when copying a branch between the two groups. This
            // also needs mainActivity to be set before any show call reaches a native interstitial
            // entity.
            InterstitialNativeActivity.start(mainActivity, 6);
            setInterShowAdType(4);
            return;
        }
    }

    /**
     * Behaves like showRewardedSpthreeAd, except that placement is forwarded to the AppLovin
     * managers only. The AdMob and native branches ignore it.
     */
    public void showRewardedSpthreeAdWithPlacement(AdEntity adEntity, String placement) {

        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  start  entity is null ");
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSpthreeManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSpthreeAdManager.instance().showRewardedAd();

            setInterShowAdType(3);
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpthreeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  ApplovinInterstitialAdEntity");
            // The placement is forwarded, but the listener argument is still null.
            AppLovinInterstitialSpthreeAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }
        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSpthreeAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 6);
            setInterShowAdType(4);
            return;
        }

    }

    /**
     * Looks up the cache by type, then dispatches as showRewardedSpthreeAdWithPlacement does. The
     * callback may be null; it is checked before use.
     */
    public void showRewardedSpthreeAdWithPlacementAndType(String type, String placement, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpthreeAdWithPlacementAndType call: " + type);
        AdEntity adEntity = getRewardedSpthreeAdCache(type);

        // The callback fires only when the cache returns nothing, and before the reload is
        // requested. When an entity is found, the callback is never called, even if no branch
        // below matches it or the Facebook branch returns early.
        if (adEntity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            // Requests a reload of the same type so that a later call can find an entity.
            retryRewardedSpthreeAdLoad(type);
            return;
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  admob AdmobAdEntity");
            RewardedAdSpthreeManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpthreeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpthreeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpthreeAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpthreeAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 6);
            setInterShowAdType(4);
            return;
        }


    }


    /**
     * Identical in flow to showRewardedSpthreeAdWithPlacementAndType and differs only in the
     * callback interface it accepts. A change to one should be mirrored in the other.
     */
    public void showRewardedSpthreeAdWithPlacementAndTypeCallback(String type, String placement, RewardedSpthreeShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpthreeAdWithPlacementAndTypeCallback call: " + type);
        AdEntity adEntity = getRewardedSpthreeAdCache(type);

        if (adEntity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSpthreeAdLoad(type);
            return;
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  admob AdmobAdEntity");
            RewardedAdSpthreeManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpthreeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpthreeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpthreeAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpthreeAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 6);
            setInterShowAdType(4);
            return;
        }


    }

    /**
     * The type-based lookup without a placement or callback. AppLovin entities are shown through
     * showAd and showRewardedAd rather than the placement overloads.
     */
    public void showRewardedSpthreeAdWithType(String type) {
        LogUtils.log("centermanager showRewardedSpthreeAdWithType call: " + type);
        AdEntity adEntity = getRewardedSpthreeAdCache(type);

        // A missing entity is silent to the caller; the only effect is the reload request.
        if (adEntity == null) {
            retryRewardedSpthreeAdLoad(type);
            return;
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  admob AdmobAdEntity");
            RewardedAdSpthreeManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpthreeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpthreeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpthreeAdManager.instance().showAd(null);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpthreeAdManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 6);
            setInterShowAdType(4);
            return;
        }


    }

    /**
     * In the Sptwo group, setInterShowAdType is set only on the native interstitial branch, and
     * always to 4. The AdMob and AppLovin branches leave it untouched.
     */
    public void showRewardedSptwoAd(AdEntity adEntity) {

        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSptwoAd  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSptwoAd  start  entity is null ");
        }
        // A null entity falls through every branch below after the log line, so nothing is shown.
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAd  admob AdmobAdEntity");
            RewardedAdSptwoManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSptwoAdManager.instance().showRewardedAd();

            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSptwoManager.instance().show(null);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSptwoAdManager.instance().showAd(null);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSptwoAdManager.instance().showRewardedAd();
            return;
        }

        // This is the only Sptwo branch that records a show type.
        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAd  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 8);
            setInterShowAdType(4);
            return;
        }


    }

    /**
     * Forwards placement only to the AppLovin Sptwo managers. All other branches behave as in
     * showRewardedSptwoAd.
     */
    public void showRewardedSptwoAdWithPlacement(AdEntity adEntity, String placement) {

        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  start  entity is null ");
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSptwoManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSptwoAdManager.instance().showRewardedAd();

            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSptwoManager.instance().show(null);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSptwoAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSptwoAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 8);
            setInterShowAdType(4);
            return;
        }


    }

    /**
     * Uses the Sptwo cache and Sptwo reload, with the same callback rule as the Spthree variant:
     * the callback is invoked only on a cache miss.
     */
    public void showRewardedSptwoAdWithPlacementAndType(String type, String placement, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSptwoAdWithPlacementAndType call: " + type);
        AdEntity adEntity = getRewardedSptwoAdCache(type);

        // The callback is null-checked, and the reload is requested whether or not a callback was
        // given.
        if (adEntity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSptwoAdLoad(type);
            return;
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  admob AdmobAdEntity");
            RewardedAdSptwoManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSptwoAdManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSptwoManager.instance().show(null);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSptwoAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSptwoAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        // Uses 8 like the other Sptwo native paths and records show type 4.
        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 8);
            setInterShowAdType(4);
            return;
        }


    }

    /**
     * sptwo入口
     */
    public interface RewardedSptwoShowCallback {
        void showFailed();   // 失败回调
    }

    /**
     * sptwo入口 使用了币种
     */
    public void showRewardedSptwoAdWithPlacementAndTypeCallback(String placementTypeId,String placement, RewardedSptwoShowCallback callback) {
        LogUtils.log("centermanager showRewardedSptwoAdWithPlacementAndTypeCallback call: " + placementTypeId);
        AdEntity adEntity = getRewardedSptwoAdCache(placementTypeId);
        // The failure callback fires before the retry load starts. A null callback is allowed and
        // only skips the report.
        if (adEntity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSptwoAdLoad(placementTypeId);
            return;
        }
        // The first matching instanceof wins. If one entity class extends another, reordering
        // these branches changes which manager shows it. The same holds for every dispatch chain
        // in this class.
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  admob AdmobAdEntity");
            RewardedAdSptwoManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {

        } else if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSptwoAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSptwoManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  ApplovinInterstitialAdEntity");
            // Only the AppLovin branches use placement. The AdMob and native branches ignore it.
            AppLovinInterstitialSptwoAdManager.instance().showAdWithPlacement(null, placement);
        } else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSptwoAdManager.instance().showRewardedAdWithPlacement(placement);
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  InterstitialNativeActivity");
            // Sptwo paths start the native activity with 8, and standard paths use 7. Keep the two
            // values apart when copying a branch. setInterShowAdType(4) follows every native
            // start.
            InterstitialNativeActivity.start(mainActivity, 8);
            setInterShowAdType(4);
        }
    }

    /**
     * sptwo入口 使用了币种的 占位币种
     */
    public void showRewardedSptwoAdWithType(String placementTypeId) {
        LogUtils.log("centermanager showRewardedSptwoAdWithType call: " + placementTypeId);
        AdEntity adEntity = getRewardedSptwoAdCache(placementTypeId);
        // This variant has no callback, so a missing cache entry only starts a retry load and the
        // caller gets no signal.
        if (adEntity == null) {
            retryRewardedSptwoAdLoad(placementTypeId);
            return;
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  admob AdmobAdEntity");
            RewardedAdSptwoManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {

        } else if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSptwoAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSptwoManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSptwoAdManager.instance().showAd(null);
        } else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSptwoAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 8);
            setInterShowAdType(4);
        }
    }

    /**
     * sw入口
     */
    public void showRewardedStandardAd(AdEntity adEntity) {
        if (null!=adEntity){
            LogUtils.log("centermanager  showRewardedStandardAd  start  entity = " + adEntity);
        }else {
            LogUtils.log("centermanager  showRewardedStandardAd  start  entity is null ");
        }

        // A null entity only logs. instanceof is false for null, so no branch runs. Unlike the
        // typed entry points, nothing starts a retry load.
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAd  admob AdmobAdEntity");
            RewardedAdStandardManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {

        } else if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAd  AdmobInterstitialAdEntity");
            RewardedInterstitialStandardAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalStandardManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialStandardAdManager.instance().showAd(null);
        } else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAd  ApplovinRewardedAdEntity");
            ApplovinRewardedStandardAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAd  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 7);
            setInterShowAdType(4);
        }
    }

    /**
     * sw入口 Placement
     */
    public void showRewardedStandardAdWithPlacement(AdEntity adEntity, String placement) {
        if (null!=adEntity){
            LogUtils.log("centermanager  showRewardedStandardAdWithPlacement  start  entity = " + adEntity);
        }else {
            LogUtils.log("centermanager  showRewardedStandardAdWithPlacement  start  entity is null ");
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithPlacement  admob AdmobAdEntity");
            RewardedAdStandardManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {

        } else if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialStandardAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalStandardManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithPlacement  ApplovinInterstitialAdEntity");
            AppLovinInterstitialStandardAdManager.instance().showAdWithPlacement(null, placement);
        } else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedStandardAdManager.instance().showRewardedAdWithPlacement(placement);
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithPlacement  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 7);
            setInterShowAdType(4);
        }
    }

    /**
     * sw入口 使用了币种 有回调判断
     */
    public interface RewardedStandardShowCallback {
        void showFailed();   // 失败回调
    }

    /**
     * sw入口 使用了币种
     */
    public void showRewardedStandardAdWithPlacementAndType(String placementTypeId, String placement, RewardedShowCallback callback) {
        // This method takes RewardedShowCallback rather than RewardedStandardShowCallback. Its
        // steps match showRewardedStandardAdWithPlacementAndTypeCallback.
        LogUtils.log("centermanager showRewardedStandardAdWithPlacementAndType call: " + placementTypeId);
        AdEntity adEntity = getRewardedStandardAdCache(placementTypeId);
        if (adEntity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedStandardAdLoad(placementTypeId);
            return;
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  admob AdmobAdEntity");
            RewardedAdStandardManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {

        } else if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialStandardAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalStandardManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialStandardAdManager.instance().showAdWithPlacement(null, placement);
        } else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedStandardAdManager.instance().showRewardedAdWithPlacement(placement);
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 7);
            setInterShowAdType(4);
        }
    }

    /**
     * sw入口 使用了币种
     */
    public void showRewardedStandardAdWithPlacementAndTypeCallback(String placementTypeId, String placement, RewardedStandardShowCallback callback) {
        LogUtils.log("centermanager showRewardedStandardAdWithPlacementAndTypeCallback call: " + placementTypeId);
        AdEntity adEntity = getRewardedStandardAdCache(placementTypeId);
        if (adEntity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedStandardAdLoad(placementTypeId);
            return;
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  admob AdmobAdEntity");
            RewardedAdStandardManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {

        } else if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialStandardAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalStandardManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialStandardAdManager.instance().showAdWithPlacement(null, placement);
        } else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedStandardAdManager.instance().showRewardedAdWithPlacement(placement);
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 7);
            setInterShowAdType(4);
        }
    }

    /**
     * sw入口 使用了币种的 占位币种
     */
    public void showRewardedStandardAdWithType(String placementTypeId) {
        LogUtils.log("centermanager showRewardedStandardAdWithType call: " + placementTypeId);
        // Standard entry points read the standard cache and retry the standard load, while the
        // sptwo ones use their own cache and retry. The two sets never share entries here.
        AdEntity adEntity = getRewardedStandardAdCache(placementTypeId);
        if (adEntity == null) {
            retryRewardedStandardAdLoad(placementTypeId);
            return;
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  admob AdmobAdEntity");
            RewardedAdStandardManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {

        } else if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialStandardAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalStandardManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  ApplovinInterstitialAdEntity");
            // Without a placement, the AppLovin managers are called through showAd(null) and
            // showRewardedAd() instead of the placement overloads.
            AppLovinInterstitialStandardAdManager.instance().showAd(null);
        } else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedStandardAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAd  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 7);
            setInterShowAdType(4);
        }
    }

    /**
     * 开屏广告、插屏广告
     */
    public void startInterOrOpenAds(Activity activity, long waitTime, AppOpenAdsManager.OpenAdsListener mListener) {
        mOpenAdsListener = mListener;
        // The timeout is armed before any check, so it is already running when a null activity
        // closes the ads at once.
        timeOutOperate(waitTime);
        // The list must be non-empty and this index in range, because get() runs before the
        // activity check. An empty list throws even when activity is null.
        AdEntity mAdEntity = mInterstitialList.get(currentInterstitialIndex);
        if (activity == null) {
            // This reports through the listener stored just above, so mListener must not be null
            // on this path.
            mOpenAdsListener.closeAds(false);
            return;
        }
        // getType() must not be null, since equals() is called on it. A type that matches none of
        // OPENADS, ADMOB or APPLOVIN runs no branch, and this method then never calls the
        // listener.
        if (mAdEntity.getType().equals(PlatformType.OPENADS.getType())) {
            LogUtils.log("centermanager startInterOrOpenAds OPENADS");
            // init(mApplication) runs before the ad id is added, so mApplication must be set
            // before an OPENADS entry is reached.
            AppOpenAdsManager.instance().init(mApplication).addOneAdId(mAdEntity.getAdId());
            AppOpenAdsManager.instance().startOpenAds(activity, true, waitTime, mOpenAdsListener);
        } else if (mAdEntity.getType().equals(PlatformType.ADMOB.getType())) {
            LogUtils.log("centermanager startInterOrOpenAds ADMOB");
            InterstitialAdOpenadsManager.instance().show(new InterstitialShowListener() {
                @Override
                public void onShowFailed() {
                    // A failed show is handed to loadNextInterstitialAdPosition(true) instead of
                    // being reported here. The stored listener is passed to the interstitial
                    // manager as well.
                    AdCenterManager.this.loadNextInterstitialAdPosition(true);
                }

                @Override
                public void onShowSuccess() {

                }
            }, mOpenAdsListener);
        } else if (mAdEntity.getType().equals(PlatformType.APPLOVIN.getType())) {
            LogUtils.log("centermanager startInterOrOpenAds APPLOVIN");
            AppLovinInterstitialAdOpenadsManager.instance().showAd(new InterstitialShowListener() {
                @Override
                public void onShowFailed() {
                    AdCenterManager.this.loadNextInterstitialAdPosition(true);
                }

                @Override
                public void onShowSuccess() {

                }
            }, mOpenAdsListener);
        }
    }

    /**
     * 逐个弹
     */
    public void startInterOrOpenAdsForMultiple(Activity activity, long waitTime, AppOpenAdsManager.OpenAdsListener mListener) {
        mOpenAdsListener = mListener;
        timeOutOperate(waitTime);
        if (activity == null) {
            mOpenAdsListener.closeAds(false);
            return;
        }
        // Every multi-ad run starts again at the first entry, wherever an earlier run stopped. The
        // activity check comes first, so with a null activity an empty list is never read.
        currentInterstitialIndex = 0;
        AdEntity mAdEntity = mInterstitialList.get(0);
        LogUtils.log("adcenterManager startInterOrOpenAdsForMultiple " +
                "mInterstitialList.size=" + mInterstitialList.size() +
                ", currentInterstitialIndex=" + currentInterstitialIndex + ", id=" + mAdEntity.getAdId());
        optOpenAdsMultipleByType(mAdEntity, activity, waitTime);
    }

    /**
     * 切换激励广告
     */
    public void startLoadRewardedAdList(String placementTypeId) {
        if (mRewardedAdMap == null || mRewardedAdMap.size() == 0) {
            return;
        }
        // An unknown placementTypeId leaves the current list and its index unchanged.
        if (mRewardedAdMap.containsKey(placementTypeId)) {
            // After clear(), the map entry's elements are copied into the existing list. Later
            // changes to mRewardedList do not alter the list stored in the map.
            mRewardedList.clear();
            mRewardedList.addAll(mRewardedAdMap.get(placementTypeId));
            // The index is reset only when the list contents were actually replaced.
            resetRewardedIndex();
        }
    }

    /**
     * 切换币种激励广告
     */
    public void startLoadRewardedIndependAdList(String placementTypeId) {
        if (mRewardedIndependAdMap == null || mRewardedIndependAdMap.size() == 0) {
            return;
        }
        // This is the same swap for the currency-independent map. Its list and index are kept
        // separate from mRewardedList.
        if (mRewardedIndependAdMap.containsKey(placementTypeId)) {
            mRewardedIndependList.clear();
            mRewardedIndependList.addAll(mRewardedIndependAdMap.get(placementTypeId));
            resetRewardedIndependIndex();
        }
    }

    /**
     * Swaps the working Standard list for the entries stored under this id and resets its index.
     * If the id is unknown or the map is empty, the current list and index stay as they are.
     */
    public void startLoadRewardedStandardAdList(String rewardStandardId){
        // The id is matched with HashMap.containsKey, so a null id matches only a null key.
        if(mRewardedStandardAdMap != null && mRewardedStandardAdMap.size() != 0 && mRewardedStandardAdMap.containsKey(rewardStandardId)) {
            // The list is cleared before the copy, so entries from an earlier id never mix with
            // the new ones.
            mRewardedStandardList.clear();
            mRewardedStandardList.addAll(mRewardedStandardAdMap.get(rewardStandardId));
            // The index is reset after the copy so it points into the new list, not the old one.
            resetRewardedStandardIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Solid map, list and index.
     */
    public void startLoadRewardedSolidAdList(String rewardSolidId){
        if(mRewardedSolidAdMap != null && mRewardedSolidAdMap.size() != 0 && mRewardedSolidAdMap.containsKey(rewardSolidId)) {
            mRewardedSolidList.clear();
            mRewardedSolidList.addAll(mRewardedSolidAdMap.get(rewardSolidId));
            resetRewardedSolidIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Specific map, list and index.
     */
    public void startLoadRewardedSpecificAdList(String rewardSpecificId){
        if(mRewardedSpecificAdMap != null && mRewardedSpecificAdMap.size() != 0 && mRewardedSpecificAdMap.containsKey(rewardSpecificId)) {
            mRewardedSpecificList.clear();
            mRewardedSpecificList.addAll(mRewardedSpecificAdMap.get(rewardSpecificId));
            resetRewardedSpecificIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Spone map, list and index.
     */
    public void startLoadRewardedSponeAdList(String rewardSponeId){
        if(mRewardedSponeAdMap != null && mRewardedSponeAdMap.size() != 0 && mRewardedSponeAdMap.containsKey(rewardSponeId)) {
            mRewardedSponeList.clear();
            mRewardedSponeList.addAll(mRewardedSponeAdMap.get(rewardSponeId));
            resetRewardedSponeIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Sptwo map, list and index.
     */
    public void startLoadRewardedSptwoAdList(String rewardSptwoId){
        if(mRewardedSptwoAdMap != null && mRewardedSptwoAdMap.size() != 0 && mRewardedSptwoAdMap.containsKey(rewardSptwoId)) {
            mRewardedSptwoList.clear();
            mRewardedSptwoList.addAll(mRewardedSptwoAdMap.get(rewardSptwoId));
            resetRewardedSptwoIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Spthree map, list and index.
     */
    public void startLoadRewardedSpthreeAdList(String rewardSpthreeId){
        if(mRewardedSpthreeAdMap != null && mRewardedSpthreeAdMap.size() != 0 && mRewardedSpthreeAdMap.containsKey(rewardSpthreeId)) {
            mRewardedSpthreeList.clear();
            mRewardedSpthreeList.addAll(mRewardedSpthreeAdMap.get(rewardSpthreeId));
            resetRewardedSpthreeIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Spfour map, list and index.
     */
    public void startLoadRewardedSpfourAdList(String rewardSpfourId){
        if(mRewardedSpfourAdMap != null && mRewardedSpfourAdMap.size() != 0 && mRewardedSpfourAdMap.containsKey(rewardSpfourId)) {
            mRewardedSpfourList.clear();
            mRewardedSpfourList.addAll(mRewardedSpfourAdMap.get(rewardSpfourId));
            resetRewardedSpfourIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Spfive map, list and index.
     */
    public void startLoadRewardedSpfiveAdList(String rewardSpfiveId){
        if(mRewardedSpfiveAdMap != null && mRewardedSpfiveAdMap.size() != 0 && mRewardedSpfiveAdMap.containsKey(rewardSpfiveId)) {
            mRewardedSpfiveList.clear();
            mRewardedSpfiveList.addAll(mRewardedSpfiveAdMap.get(rewardSpfiveId));
            resetRewardedSpfiveIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Spsix map, list and index.
     */
    public void startLoadRewardedSpsixAdList(String rewardSpsixId){
        if(mRewardedSpsixAdMap != null && mRewardedSpsixAdMap.size() != 0 && mRewardedSpsixAdMap.containsKey(rewardSpsixId)) {
            mRewardedSpsixList.clear();
            mRewardedSpsixList.addAll(mRewardedSpsixAdMap.get(rewardSpsixId));
            resetRewardedSpsixIndex();
        }
    }

    /**
     * Only logs the arguments and passes them all unchanged to the AppOpenAdsManager singleton.
     */
    public void startOpenAds(Activity activity, boolean isNeedShow, long showTimeLimit, AppOpenAdsManager.OpenAdsListener listener){
        LogUtils.log("centermanager  startOpenAds  isNeedShow = " + isNeedShow + ", timeAdShowLimit = " + showTimeLimit);
        AppOpenAdsManager.instance().startOpenAds(activity,isNeedShow,showTimeLimit,listener);
    }
    public void unregisterAdCenterRewardedAdListener() {
        adCenterRewardedAdListener = null;
    }
    public void unregisterAdCenterRewardedIndependAdListener() {
        adCenterRewardedIndependAdListener = null;
    }
    public void unregisterAdCenterRewardedStandardAdListener() {
        adCenterRewardedStandardAdListener = null;
    }
    public void unregisterAdCenterRewardedSolidAdListener() {
        adCenterRewardedSolidAdListener = null;
    }
    public void unregisterAdCenterRewardedSpecificAdListener() {
        adCenterRewardedSpecificAdListener = null;
    }
    public void unregisterAdCenterRewardedSponeAdListener() {
        adCenterRewardedSponeAdListener = null;
    }
    public void unregisterAdCenterRewardedSptwoAdListener() {
        adCenterRewardedSptwoAdListener = null;
    }
    public void unregisterAdCenterRewardedSpthreeAdListener() {
        adCenterRewardedSpthreeAdListener = null;
    }
    public void unregisterAdCenterRewardedSpfourAdListener() {
        adCenterRewardedSpfourAdListener = null;
    }
    public void unregisterAdCenterRewardedSpfiveAdListener() {
        adCenterRewardedSpfiveAdListener = null;
    }
    public void unregisterAdCenterRewardedSpsixAdListener() {
        adCenterRewardedSpsixAdListener = null;
    }

    /**
     * Parses the server config. A non-empty countryData always wins, and normalData is read only
     * when countryData is null or empty. If both are empty, nothing changes and the current config
     * stays in place.
     */
    public void updateAdCenterData(String countryData, String normalData) {
        //解析服务器数据
        Gson gson = new Gson();
        LogUtils.log( "centermanager  updateAdCenterData  start");
        try {
            // Empty here means null or zero length, as TextUtils.isEmpty checks. A string of
            // blanks still counts as data and goes to Gson.
            if (!TextUtils.isEmpty(countryData) || !TextUtils.isEmpty(normalData)) {
                if (!TextUtils.isEmpty(countryData)) {
                    LogUtils.log( "centermanager  updateAdCenterData  countryData = " + countryData);
                    initAdCenterObject(gson.fromJson(countryData, AdCenterDataEntity.class));
                    // The native map is cleared only after parsing and initAdCenterObject return.
                    // A JSON error thrown by fromJson skips the clear, so the old native entries
                    // survive a bad payload.
                    mNativeLoaderMap.clear();
                    // This runs after initAdCenterObject, so the native slots are rebuilt from the
                    // config just parsed rather than the old one.
                    initNativeListData();        //初始化广告位数据填充
                } else if(!TextUtils.isEmpty(normalData)){
                    LogUtils.log( "centermanager  updateAdCenterData  normalData = " + normalData);
                    initAdCenterObject(gson.fromJson(normalData, AdCenterDataEntity.class));
                    mNativeLoaderMap.clear();
                    initNativeListData();        //初始化广告位数据填充
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is used only when nothing is cached. In that case showFailed is called before
     * the reload is retried.
     */
    public void showRewardedIndependAdWithType(String adType, RewardedShowCallback listener){
        LogUtils.log("centermanager showRewardedIndependAdWithType call: " + adType);
        AdEntity adEntity = getRewardedIndependAdCache(adType);
        // A missing cache entry both reports failure and starts a reload, so a later call for the
        // same adType may find an ad.
        if(adEntity == null){
            if(listener != null) {
                listener.showFailed();
            }
            retryRewardedIndependAdLoad(adType);
            return;
        }else if(adEntity instanceof AdmobAdEntity){
            LogUtils.log( "centermanager  showRewardedIndependAdWithType  admob AdmobAdEntity");
            RewardedAdIndependManager.instance().showRewardedAd();
        }else if(adEntity instanceof FacebookAdEntity){
            // Facebook entities are not shown
        }else if(adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedIndependAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialIndependAdManager.instance().showRewardedAd();
        }else if(adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedIndependAdWithType  AdmobNormalInterstitialAdEntity");
            // The show callback is passed as null, so any close or reward event from this
            // interstitial does not come back through this method.
            InterstitialAdNormalIndependManager.instance().show(null);
        }else if(adEntity instanceof ApplovinInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedIndependAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialIndependAdManager.instance().showAd(null);
        }else if(adEntity instanceof ApplovinRewardedAdEntity){
            LogUtils.log( "centermanager  showRewardedIndependAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedIndependAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Same flow as the Independ variant, using the Solid cache, retry and managers.
     */
    public void showRewardedSolidAdWithType(String adType, RewardedShowCallback listener){
        LogUtils.log("centermanager showRewardedSolidAdWithType call: " + adType);
        AdEntity adEntity = getRewardedSolidAdCache(adType);
        if(adEntity == null){
            if(listener != null) {
                listener.showFailed();
            }
            retryRewardedSolidAdLoad(adType);
            return;
        }else if(adEntity instanceof AdmobAdEntity){
            LogUtils.log( "centermanager  showRewardedSolidAdWithType  admob AdmobAdEntity");
            RewardedAdSolidManager.instance().showRewardedAd();
        }else if(adEntity instanceof FacebookAdEntity){
            // Facebook entities are not shown
        }else if(adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSolidAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSolidAdManager.instance().showRewardedAd();
        }else if(adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSolidAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSolidManager.instance().show(null);
        }else if(adEntity instanceof ApplovinInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSolidAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSolidAdManager.instance().showAd(null);
        }else if(adEntity instanceof ApplovinRewardedAdEntity){
            LogUtils.log( "centermanager  showRewardedSolidAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSolidAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Same flow as the Independ variant, using the Spfive cache, retry and managers.
     */
    public void showRewardedSpfiveAdWithType(String adType, RewardedShowCallback listener){
        LogUtils.log("centermanager showRewardedSpfiveAdWithType call: " + adType);
        AdEntity adEntity = getRewardedSpfiveAdCache(adType);
        if(adEntity == null){
            if(listener != null) {
                listener.showFailed();
            }
            retryRewardedSpfiveAdLoad(adType);
            return;
        }else if(adEntity instanceof AdmobAdEntity){
            LogUtils.log( "centermanager  showRewardedSpfiveAdWithType  admob AdmobAdEntity");
            RewardedAdSpfiveManager.instance().showRewardedAd();
        }else if(adEntity instanceof FacebookAdEntity){
            // Facebook entities are not shown
        }else if(adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSpfiveAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfiveAdManager.instance().showRewardedAd();
        }else if(adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSpfiveAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfiveManager.instance().show(null);
        }else if(adEntity instanceof ApplovinInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSpfiveAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfiveAdManager.instance().showAd(null);
        }else if(adEntity instanceof ApplovinRewardedAdEntity){
            LogUtils.log( "centermanager  showRewardedSpfiveAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfiveAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Same flow as the Independ variant, using the Spsix cache, retry and managers.
     */
    public void showRewardedSpsixAdWithType(String adType, RewardedShowCallback listener){
        LogUtils.log("centermanager showRewardedSpsixAdWithType call: " + adType);
        AdEntity adEntity = getRewardedSpsixAdCache(adType);
        if(adEntity == null){
            if(listener != null) {
                listener.showFailed();
            }
            retryRewardedSpsixAdLoad(adType);
            return;
        }else if(adEntity instanceof AdmobAdEntity){
            LogUtils.log( "centermanager  showRewardedSpsixAdWithType  admob AdmobAdEntity");
            RewardedAdSpsixManager.instance().showRewardedAd();
        }else if(adEntity instanceof FacebookAdEntity){
            // Facebook entities are not shown
        }else if(adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSpsixAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpsixAdManager.instance().showRewardedAd();
        }else if(adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSpsixAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpsixManager.instance().show(null);
        }else if(adEntity instanceof ApplovinInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSpsixAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpsixAdManager.instance().showAd(null);
        }else if(adEntity instanceof ApplovinRewardedAdEntity){
            LogUtils.log( "centermanager  showRewardedSpsixAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpsixAdManager.instance().showRewardedAd();
        }
    }


    /**
     * Shows the Spfour rewarded slot for rewardedtype. The rewardedtype only selects the cache
     * entry and the reload. The manager calls that follow take no type.
     */
    public void showRewardedSpfourAdWithType(String rewardedtype, RewardedShowCallback rewardedShowCallback) {


        LogUtils.log("centermanager showRewardedSpfourAdWithType call: " + rewardedtype);
        AdEntity cacheEntity = getRewardedSpfourAdCache(rewardedtype);

        // On a miss the caller hears showFailed first, then a reload is requested so a later call
        // can find an entry.
        if (null == cacheEntity) {
            if (null != rewardedShowCallback) {
                rewardedShowCallback.showFailed();
            }
            retryRewardedSpfourAdLoad(rewardedtype);
            return;
        }

        if (cacheEntity instanceof AdmobAdEntity) {

            LogUtils.log("centermanager  showRewardedSpfourAdWithType  admob AdmobAdEntity");

            RewardedAdSpfourManager.instance().showRewardedAd();
            return;
        }
        if (cacheEntity instanceof FacebookAdEntity) {
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialAdEntity) {

            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobInterstitialAdEntity");

            RewardedInterstitialSpfourAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfourManager.instance().show(null);
            return;
        }
        if (cacheEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfourAdManager.instance().showAd(null);
            return;
        }

        if (cacheEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfourAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  InterstitialNativeActivity");
            // 9 is the Spfour value in the per-slot table of ints passed to
            // InterstitialNativeActivity.start.
            InterstitialNativeActivity.start(mainActivity, 9);
            setInterShowAdType(4);
        }


    }

    /**
     * Shows the Sptwo rewarded slot. Its dispatch order matches the Spfour method, and it records
     * a show type only on the native path.
     */
    public void showRewardedSptwoAdWithType(String rewardedtype, RewardedShowCallback rewardedShowCallback) {


        LogUtils.log("centermanager showRewardedSptwoAdWithType call: " + rewardedtype);
        AdEntity cacheEntity = getRewardedSptwoAdCache(rewardedtype);

        if (null == cacheEntity) {
            if (null != rewardedShowCallback) {
                rewardedShowCallback.showFailed();
            }
            retryRewardedSptwoAdLoad(rewardedtype);
            return;
        }

        if (cacheEntity instanceof AdmobAdEntity) {

            LogUtils.log("centermanager  showRewardedSptwoAdWithType  admob AdmobAdEntity");

            RewardedAdSptwoManager.instance().showRewardedAd();
            return;
        }
        if (cacheEntity instanceof FacebookAdEntity) {
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialAdEntity) {

            LogUtils.log("centermanager  showRewardedSptwoAdWithType  AdmobInterstitialAdEntity");

            RewardedInterstitialSptwoAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSptwoManager.instance().show(null);
            return;
        }
        if (cacheEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSptwoAdManager.instance().showAd(null);
            return;
        }

        if (cacheEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSptwoAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  InterstitialNativeActivity");
            // 8 is the Sptwo value in the same per-slot table.
            InterstitialNativeActivity.start(mainActivity, 8);
            setInterShowAdType(4);
        }


    }

    /**
     * Shows the Standard rewarded slot. Its dispatch order matches the Spfour method, and it
     * records a show type only on the native path.
     */
    public void showRewardedStandardAdWithType(String rewardedtype, RewardedShowCallback rewardedShowCallback) {


        LogUtils.log("centermanager showRewardedStandardAdWithType call: " + rewardedtype);
        AdEntity cacheEntity = getRewardedStandardAdCache(rewardedtype);

        if (null == cacheEntity) {
            if (null != rewardedShowCallback) {
                rewardedShowCallback.showFailed();
            }
            retryRewardedStandardAdLoad(rewardedtype);
            return;
        }

        if (cacheEntity instanceof AdmobAdEntity) {

            LogUtils.log("centermanager  showRewardedStandardAdWithType  admob AdmobAdEntity");

            RewardedAdStandardManager.instance().showRewardedAd();
            return;
        }
        if (cacheEntity instanceof FacebookAdEntity) {
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialAdEntity) {

            LogUtils.log("centermanager  showRewardedStandardAdWithType  AdmobInterstitialAdEntity");

            RewardedInterstitialStandardAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalStandardManager.instance().show(null);
            return;
        }
        if (cacheEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialStandardAdManager.instance().showAd(null);
            return;
        }

        if (cacheEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedStandardAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  InterstitialNativeActivity");
            // 7 is the Standard value in the same per-slot table.
            InterstitialNativeActivity.start(mainActivity, 7);
            setInterShowAdType(4);
        }


    }


    /**
     * Specific, Spone and Spthree record a show type on the AdMob paths: 1 for a rewarded ad, 3
     * for a rewarded interstitial, 2 for a normal interstitial and 4 for the native interstitial.
     * The AppLovin paths record none. Standard, Sptwo and Spfour record only the 4 on their native
     * path.
     */
    public void showRewardedSpecificAdWithType(String rewardedtype, RewardedShowCallback rewardedShowCallback) {


        LogUtils.log("centermanager showRewardedSpecificAdWithType call: " + rewardedtype);
        AdEntity cacheEntity = getRewardedSpecificAdCache(rewardedtype);

        // showFailed is called only on a cache miss, and only when the callback is not null. It
        // runs before the reload for the same type is requested. A matched entity, a
        // FacebookAdEntity or an unmatched class all return without calling it.
        if (null == cacheEntity) {
            if (null != rewardedShowCallback) {
                rewardedShowCallback.showFailed();
            }
            retryRewardedSpecificAdLoad(rewardedtype);
            return;
        }

        if (cacheEntity instanceof AdmobAdEntity) {

            LogUtils.log("centermanager  showRewardedSpecificAdWithType  admob AdmobAdEntity");

            RewardedAdSpecificManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }
        // A FacebookAdEntity returns here with nothing shown and no callback, the same as in every
        // other show method.
        if (cacheEntity instanceof FacebookAdEntity) {
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialAdEntity) {

            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobInterstitialAdEntity");

            RewardedInterstitialSpecificAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }


        if (cacheEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpecificManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }
        if (cacheEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpecificAdManager.instance().showAd(null);
            return;
        }

        if (cacheEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpecificAdManager.instance().showRewardedAd();
            return;
        }


        // This is the last branch and has no return. An entity that matches none of the classes
        // leaves the method with no show, no callback and no reload.
        if (cacheEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobInterstitialNativeAdEntity");
            // Each slot passes its own int to InterstitialNativeActivity.start: Specific 4, Spone
            // 5, Spthree 6, Standard 7, Sptwo 8, Spfour 9.
            InterstitialNativeActivity.start(mainActivity, 4);
            // The activity is started before the show type is recorded. Both steps run on this
            // path regardless of slot.
            setInterShowAdType(4);
        }


    }

    /**
     * Shows the Spone rewarded slot. It records the same show types as the Specific method for
     * each AdMob entity class.
     */
    public void showRewardedSponeAdWithType(String rewardedtype, RewardedShowCallback rewardedShowCallback) {


        LogUtils.log("centermanager showRewardedSponeAdWithType call: " + rewardedtype);
        AdEntity cacheEntity = getRewardedSponeAdCache(rewardedtype);

        if (null == cacheEntity) {
            if (null != rewardedShowCallback) {
                rewardedShowCallback.showFailed();
            }
            retryRewardedSponeAdLoad(rewardedtype);
            return;
        }

        if (cacheEntity instanceof AdmobAdEntity) {

            LogUtils.log("centermanager  showRewardedSponeAdWithType  admob AdmobAdEntity");

            RewardedAdSponeManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }
        if (cacheEntity instanceof FacebookAdEntity) {
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialAdEntity) {

            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobInterstitialAdEntity");

            RewardedInterstitialSponeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }


        if (cacheEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSponeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }
        if (cacheEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSponeAdManager.instance().showAd(null);
            return;
        }

        if (cacheEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSponeAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  InterstitialNativeActivity");
            // 5 is the Spone value in the same per-slot table.
            InterstitialNativeActivity.start(mainActivity, 5);
            setInterShowAdType(4);
        }


    }

    /**
     * Shows the Spthree rewarded slot. It records the same show types as the Specific method for
     * each AdMob entity class.
     */
    public void showRewardedSpthreeAdWithType(String rewardedtype, RewardedShowCallback rewardedShowCallback) {


        LogUtils.log("centermanager showRewardedSpthreeAdWithType call: " + rewardedtype);
        AdEntity cacheEntity = getRewardedSpthreeAdCache(rewardedtype);

        if (null == cacheEntity) {
            if (null != rewardedShowCallback) {
                rewardedShowCallback.showFailed();
            }
            retryRewardedSpthreeAdLoad(rewardedtype);
            return;
        }

        if (cacheEntity instanceof AdmobAdEntity) {

            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  admob AdmobAdEntity");

            RewardedAdSpthreeManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }
        if (cacheEntity instanceof FacebookAdEntity) {
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialAdEntity) {

            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobInterstitialAdEntity");

            RewardedInterstitialSpthreeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }


        if (cacheEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpthreeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }
        if (cacheEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpthreeAdManager.instance().showAd(null);
            return;
        }

        if (cacheEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpthreeAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  InterstitialNativeActivity");
            // 6 is the Spthree value in the same per-slot table.
            InterstitialNativeActivity.start(mainActivity, 6);
            setInterShowAdType(4);
        }


    }

}
