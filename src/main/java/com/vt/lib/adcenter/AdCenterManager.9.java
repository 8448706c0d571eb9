package com.vt.lib.adcenter;

import android.app.Activity;
import android.app.Application;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.util.CollectionUtils;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpsixManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpthreeManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSptwoManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalStandardManager;
import com.vt.lib.adcenter.admob.InterstitialNativeAdLoader;
import com.vt.lib.adcenter.admob.RewardedAdSpsixManager;
import com.vt.lib.adcenter.admob.RewardedAdSpthreeManager;
import com.vt.lib.adcenter.admob.RewardedAdSptwoManager;
import com.vt.lib.adcenter.admob.RewardedAdStandardManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpsixAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpthreeAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSptwoAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialStandardAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpsixAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpthreeAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSptwoAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialStandardAdManager;
import com.vt.lib.adcenter.applovin.ApplovinMRECsAd;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpsixAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpthreeAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSptwoAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedStandardAdManager;
import com.vt.lib.adcenter.entity.AdData;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialNativeAdEntity;
import com.vt.lib.adcenter.enumeration.PlatformType;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Central dispatcher for the rewarded ad positions (Standard, Sptwo, Spthree, Spsix). Each
 * position keeps an ordered list of AdEntity entries and a current index. A load call picks the
 * entry at that index and hands it to the matching platform manager.
 */
public class AdCenterManager {

    private Application mApplication;
    private Activity mainActivity;

    /**
     * Keyed by the same string that nativeAdOnPause receives. Each key may hold several AdData
     * objects, and only the ApplovinMRECsAd ones are acted on when pausing.
     */
    private Map<String, List<AdData>> mNativeLoaderMap = new HashMap<>();

    private List<AdEntity> mRewardedStandardList = new ArrayList<>();
    /**
     * Must stay below mRewardedStandardList.size() whenever that list is non-empty, because the
     * load method reads the list at this index without a bounds check. The same applies to each
     * index/list pair below.
     */
    private int currentRewardedStandardIndex = 0;

    private List<AdEntity> mRewardedSptwoList = new ArrayList<>();
    private int currentRewardedSptwoIndex = 0;

    private List<AdEntity> mRewardedSpthreeList = new ArrayList<>();
    private int currentRewardedSpthreeIndex = 0;

    private List<AdEntity> mRewardedSpsixList = new ArrayList<>();
    private int currentRewardedSpsixIndex = 0;

    private boolean isCanShowRewardedInterstitial = true;

    /**
     * One cached NativeAd per position, each replaced on the next successful interstitial-native
     * load for that position. Spsix has no slot here because its load method has no
     * ADMOB_INTER_NATIVE case.
     */
    private NativeAd interstitialStandardNativeAdCache, interstitialSptwoNativeAdCache, interstitialSpthreeNativeAdCache;
    private AdEntity mInterstitialNativeStandardAdEntity;

    private AdEntity mInterstitialNativeSptwoAdEntity;

    private AdEntity mInterstitialNativeSpthreeAdEntity;

    private AdCenterRewardedStandardAdListener adCenterRewardedStandardAdListener;

    private AdCenterRewardedSptwoAdListener adCenterRewardedSptwoAdListener;

    private AdCenterRewardedSpthreeAdListener adCenterRewardedSpthreeAdListener;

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
}
