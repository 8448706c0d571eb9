package com.vt.lib.adcenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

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
import com.vt.lib.adcenter.admob.AdaptiveBannersAd;
import com.vt.lib.adcenter.admob.AdaptiveNativeBannersAd;
import com.vt.lib.adcenter.admob.AppOpenAdsManager;
import com.vt.lib.adcenter.admob.NativeAdLoader;
import com.vt.lib.adcenter.applovin.ApplovinBannersAd;
import com.vt.lib.adcenter.applovin.ApplovinMRECsAd;
import com.vt.lib.adcenter.applovin.ApplovinNativeAdLoader;
import com.vt.lib.adcenter.entity.AdData;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.NativeEntity;
import com.vt.lib.adcenter.entity.RewardEntity;
import com.vt.lib.adcenter.enumeration.PlatformType;
import com.vt.lib.adcenter.facebook.FacebookNativeAdLoader;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCenterManager {

    private Map<String, List<AdData>> mNativeLoaderMap = new HashMap<>();
    private List<NativeEntity> localNativeList = new ArrayList<>();
    private boolean isLogOpen = false;
    private Map<String, List<AdaptiveBannersAd>> mAdaptiveBannersAdMap = new HashMap<>();

    private List<NativeEntity> localAdaptiveBannersAdList = new ArrayList<>();
    private Activity mainActivity;
    private Map<String, List<AdEntity>> mRewardedAdMap = new HashMap<>();
    private Map<String, List<AdEntity>> mRewardedIndependAdMap = new HashMap<>();
    private Map<String, List<AdEntity>> mRewardedStandardAdMap = new HashMap<>();
    private Map<String, List<AdEntity>> mRewardedSolidAdMap = new HashMap<>();
    private Map<String, List<AdEntity>> mRewardedSpecificAdMap = new HashMap<>();
    private Map<String, List<AdEntity>> mRewardedSponeAdMap = new HashMap<>();
    private Map<String, List<AdEntity>> mRewardedSptwoAdMap = new HashMap<>();
    private Map<String, List<AdEntity>> mRewardedSpthreeAdMap = new HashMap<>();
    private Map<String, List<AdEntity>> mRewardedSpfourAdMap = new HashMap<>();
    private Map<String, List<AdEntity>> mRewardedSpfiveAdMap = new HashMap<>();
    private Map<String, List<AdEntity>> mRewardedSpsixAdMap = new HashMap<>();

    private final List<AdEntity> mInterstitialList = new ArrayList<>();
    private boolean isColdIn = false;
    AppStatusListener appStatusListener;
    private boolean isVip = false;

    private boolean isHotIn = false;


    private boolean isHotInAdShowed = false;
    private AdCenterRewardedSpecificAdListener adCenterRewardedSpecificAdListener;
    private AdCenterRewardedSponeAdListener adCenterRewardedSponeAdListener;
    private AdCenterRewardedSpthreeAdListener adCenterRewardedSpthreeAdListener;
    private AdCenterRewardedSpfourAdListener adCenterRewardedSpfourAdListener;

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
                // created match wins, and the destroy callback below leaves the reference in
                // place.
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
     * The four listener interfaces share the same callbacks. onUserEarnedReward receives the
     * reward amount, which is 0 for native fallbacks.
     */
    public interface AdCenterRewardedSpecificAdListener {
        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onAdShow();

        void onUserEarnedReward(int p);

        void onRewardedAdClosed();

        void onRewardedAdFailedToLoad();
    }

    public interface AdCenterRewardedSponeAdListener {
        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onAdShow();

        void onUserEarnedReward(int p);

        void onRewardedAdClosed();

        void onRewardedAdFailedToLoad();
    }

    public interface AdCenterRewardedSpthreeAdListener {
        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onAdShow();

        void onUserEarnedReward(int p);

        void onRewardedAdClosed();

        void onRewardedAdFailedToLoad();
    }

    public interface AdCenterRewardedSpfourAdListener {
        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onAdShow();

        void onUserEarnedReward(int p);

        void onRewardedAdClosed();

        void onRewardedAdFailedToLoad();
    }

    public interface AppStatusListener {
        void onResume();
    }


    /**
     * Lets callers react to any activity resume, for example to load native ads ahead of time.
     */
    public interface NativeAheadLoadCallBack {
        void onResume(Activity activity);
    }
}
