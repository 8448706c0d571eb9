package com.vt.lib.adcenter;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.l;
import com.vt.lib.adcenter.admob.AdaptiveBannersAd;
import com.vt.lib.adcenter.admob.AdaptiveNativeBannersAd;
import com.vt.lib.adcenter.admob.AppOpenAdsManager;
import com.vt.lib.adcenter.admob.AppopenNativeAdLoader;
import com.vt.lib.adcenter.admob.InterstitialAdOpenadsManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialAdOpenadsManager;
import com.vt.lib.adcenter.applovin.ApplovinBannersAd;
import com.vt.lib.adcenter.applovin.ApplovinMRECsAd;
import com.vt.lib.adcenter.base.BaseAdLoader;
import com.vt.lib.adcenter.entity.AdData;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.enumeration.PlatformType;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCenterManager {
    private Activity mainActivity;
    private Application mApplication;


    /** rewarded */
    private List<AdEntity> mRewardedList = new ArrayList<>();
    /**
     * Position in mRewardedList. It only moves forward through addRewardedIndex.
     */
    private int currentRewardedIndex = 0;
    private AdCenterRewardedAdListener adCenterRewardedAdListener;
    /**
     * Keyed by ad type. isRewardedAvaliable reads only this map.
     */
    private Map<String, AdEntity> mRewardedCacheMap = new HashMap<>();//huancun

    /** native */
    private Map<String, List<AdData>> mNativeLoaderMap = new HashMap<>();//zhuangzai
    /**
     * Holds the fallback entries not yet tried for each native type. This map is changed as ads
     * load, unlike mNativeLoaderMap.
     */
    private Map<String, List<AdData>> mCurrentNativeLoaderMap = new HashMap<>();//dangqian

    /** 广告日志 ********************/
    private boolean isLogOpen = false;

    /** 第一次进入apps *********/
    private boolean isFirstInAPP = false;

    /** 是否全屏展示 interstitial ********/
    private boolean isFullScreenShowInterstitial = false;

    private AppOpenAdsManager.OpenAdsListener mOpenAdsListener;

    /** Adaptive banner */
    private Map<String, List<AdaptiveBannersAd>> mAdaptiveBannersAdMap = new HashMap<>();
    /**
     * Holds the fallback adaptive banners not yet tried for each type.
     */
    private Map<String, List<AdaptiveBannersAd>> mCurrentAdaptiveBannersAdMap = new HashMap<>();

    /** rewarded独立广告 */
    private List<AdEntity> mRewardedIndependList = new ArrayList<>();

    /**
     * Position in mRewardedIndependList. It is checked against the list size before it advances.
     */
    private int currentRewardedIndependIndex = 0;
    private AdCenterRewardedIndependAdListener adCenterRewardedIndependAdListener;

    private Map<String, AdEntity> mRewardedIndependCacheMap = new HashMap<>();

    private AdCenterRewardedSptwoAdListener adCenterRewardedSptwoAdListener;
    private AdCenterRewardedStandardAdListener adCenterRewardedStandardAdListener;

    /** standard reward */
    private Map<String, AdEntity> mRewardedStandardCacheMap = new HashMap<>();
    /** solid reward */
    private Map<String, AdEntity> mRewardedSolidCacheMap = new HashMap<>();
    private Map<String, AdEntity> mRewardedSpecificCacheMap = new HashMap<>();
    /** spone reward */
    private Map<String, AdEntity> mRewardedSponeCacheMap = new HashMap<>();
    /** sptwo reward */
    private Map<String, AdEntity> mRewardedSptwoCacheMap = new HashMap<>();
    /** spthree reward */
    private Map<String, AdEntity> mRewardedSpthreeCacheMap = new HashMap<>();
    /** spfour reward */
    private Map<String, AdEntity> mRewardedSpfourCacheMap = new HashMap<>();
    /** spfive reward */
    private Map<String, AdEntity> mRewardedSpfiveCacheMap = new HashMap<>();
    /** spsix reward */
    private Map<String, AdEntity> mRewardedSpsixCacheMap = new HashMap<>();

    // interstitial
    private final List<AdEntity> mInterstitialList = new ArrayList<>();
    /**
     * Position in mInterstitialList. loadInterstitialAdPosition reads it, and
     * loadNextInterstitialAdPosition moves it forward.
     */
    private int currentInterstitialIndex = 0;
    /** 是否正在展示开屏广告 **/
    private boolean isOpenAdShowing = false;
    /** 是否开通 VIP **/
    private boolean isVip = false;
    /** 是否在主界面 **/
    private boolean isInMain = false;
    /** 是否是热启动 **/
    private boolean isHotIn = false;
    /** 是否正在展示热启动广告 **/
    private boolean isHotInAdShowed = false;
    /** 是否可以展示激励插屏广告 **/
    private boolean isCanShowRewardedInterstitial = true;

    /** 是否需要在点击激励广告时开启进度条, 默认需要 */
    private boolean isNeedRewardPrepareLoading = true;

    /** 是否需要弹出激励广告说明 */
    private boolean isNeedRewardDialogShow = false;

    // 是否需要新的广告风格
    private boolean mvmNeedNewAdStyle = false;

    /** 是否可以展示 InterAppopen ads */
    private boolean isShowInterAppopen = false;

    /** app open native activity showing */
    private boolean isAppOpenNativeActivityShowing = false;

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
        l.p("centermanager loadNativeAd start type=", type);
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
        l.p("centermanager loadNativeAdWithCallback start type=", type);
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
        l.p("centermanager loadNextNativeAd start type=", type);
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

    /**
     * Callbacks for the main rewarded waterfall. onRewardedAdFailedToLoad fires only after the
     * last entry fails.
     */
    public interface AdCenterRewardedAdListener {
        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdFailedToLoad();

        void onRewardedAdLoaded(AdEntity adData);

        void onRewardedAdLoading();

        void onUserEarnedReward(int amount);
    }

    /**
     * Callbacks for the independent rewarded list, which is kept apart from the main rewarded
     * list.
     */
    public interface AdCenterRewardedIndependAdListener {
        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdFailedToLoad();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdLoading();

        void onUserEarnedReward(int amount);
    }

    /**
     * Used by interstitialNativeSptwo, which calls onUserEarnedReward(0) before
     * onRewardedAdClosed.
     */
    public interface AdCenterRewardedSptwoAdListener {
        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdFailedToLoad();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdLoading();

        void onUserEarnedReward(int amount);
    }

    /**
     * Used by interstitialNativeStandard in the same reward-then-close order.
     */
    public interface AdCenterRewardedStandardAdListener {
        void onAdShow();

        void onRewardedAdClosed();

        void onRewardedAdFailedToLoad();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdLoading();

        void onUserEarnedReward(int amount);
    }

    /**
     * loadFail is called by loadNextNativeAd when no fallback entries remain for the type.
     */
    public interface NativeAdCallback {
        void loadFail(LinearLayout layout);

        void loadSuccess(LinearLayout layout);
    }
}
