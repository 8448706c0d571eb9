package com.vt.lib.adcenter;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.vt.lib.adcenter.admob.AdaptiveBannersAd;
import com.vt.lib.adcenter.admob.AdaptiveNativeBannersAd;
import com.vt.lib.adcenter.admob.AppOpenAdsManager;
import com.vt.lib.adcenter.admob.AppopenNativeAdLoader;
import com.vt.lib.adcenter.admob.InterstitialAdOpenadsManager;
import com.vt.lib.adcenter.admob.NativeAdLoader;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialAdOpenadsManager;
import com.vt.lib.adcenter.applovin.ApplovinBannersAd;
import com.vt.lib.adcenter.applovin.ApplovinMRECsAd;
import com.vt.lib.adcenter.applovin.ApplovinNativeAdLoader;
import com.vt.lib.adcenter.base.BaseAdLoader;
import com.vt.lib.adcenter.entity.AdCenterDataEntity;
import com.vt.lib.adcenter.entity.AdData;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.NativeEntity;
import com.vt.lib.adcenter.enumeration.PlatformType;
import com.vt.lib.adcenter.facebook.FacebookNativeAdLoader;
import com.vt.lib.adcenter.listener.InterstitialShowListener;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdCenterManager {
    /**
     * Rewarded ad caches, keyed by reward type. Each variant below has its own map, so the same
     * reward type can hold a different entity in each variant.
     */
    private Map<String, AdEntity> mRewardedCacheMap = new HashMap<String, AdEntity>();
    private Map<String, List<AdData>> mNativeLoaderMap = new HashMap<String, List<AdData>>();
    private Map<String, List<AdaptiveBannersAd>> mAdaptiveBannersAdMap = new HashMap<String, List<AdaptiveBannersAd>>();

    private Map<String, AdEntity> mRewardedIndependCacheMap = new HashMap<String, AdEntity>();
    private Map<String, AdEntity> mRewardedStandardCacheMap = new HashMap<String, AdEntity>();
    private Map<String, AdEntity> mRewardedSolidCacheMap = new HashMap<String, AdEntity>();
    private Map<String, AdEntity> mRewardedSpecificCacheMap = new HashMap<String, AdEntity>();
    private Map<String, AdEntity> mRewardedSponeCacheMap = new HashMap<String, AdEntity>();
    private Map<String, AdEntity> mRewardedSptwoCacheMap = new HashMap<String, AdEntity>();
    private Map<String, AdEntity> mRewardedSpthreeCacheMap = new HashMap<String, AdEntity>();
    private Map<String, AdEntity> mRewardedSpfourCacheMap = new HashMap<String, AdEntity>();
    private Map<String, AdEntity> mRewardedSpfiveCacheMap = new HashMap<String, AdEntity>();
    private Map<String, AdEntity> mRewardedSpsixCacheMap = new HashMap<String, AdEntity>();

    private Map<String, List<AdaptiveBannersAd>> mCurrentAdaptiveBannersAdMap = new HashMap<String, List<AdaptiveBannersAd>>();
    private List<NativeEntity> localAdaptiveBannersAdList = new ArrayList<NativeEntity>();
    /**
     * Controls whether an interstitial slot in the app-open chain is shown or skipped.
     */
    private boolean isShowInterAppopen = false;

    private boolean isAppOpenNativeActivityShowing = false;
    /**
     * Holds the most recently loaded app-open native ad. Each new load overwrites it.
     */
    private NativeAd appOpenNativeAdCache;
    private Activity mainActivity;

    /**
     * Replaces the contents of the local list with a copy of the given entries. Later changes to
     * mNativeList do not reach it. mNativeList must not be null, because addAll throws on null.
     */
    private void initAdaptiveBanners(List<NativeEntity> mNativeList) {
        localAdaptiveBannersAdList.clear();
        localAdaptiveBannersAdList.addAll(mNativeList);
    }

    private Application mApplication;
    private AppOpenAdsManager.OpenAdsListener mOpenAdsListener;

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

}
