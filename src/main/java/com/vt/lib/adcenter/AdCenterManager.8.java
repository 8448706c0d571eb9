package com.vt.lib.adcenter;

import android.app.Activity;
import android.app.Application;
import com.google.android.gms.ads.nativead.NativeAd;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpecificManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpfiveManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpfourManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSponeManager;
import com.vt.lib.adcenter.admob.InterstitialNativeAdLoader;
import com.vt.lib.adcenter.admob.RewardedAdSpecificManager;
import com.vt.lib.adcenter.admob.RewardedAdSpfiveManager;
import com.vt.lib.adcenter.admob.RewardedAdSpfourManager;
import com.vt.lib.adcenter.admob.RewardedAdSponeManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpecificAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpfiveAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpfourAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSponeAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpecificAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpfiveAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpfourAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSponeAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpecificAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpfiveAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpfourAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSponeAdManager;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialNativeAdEntity;
import com.vt.lib.adcenter.enumeration.PlatformType;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Four rewarded positions are kept here: Specific, Spone, Spfour and Spfive. Each has its own ad
 * list, current index, manager singletons and listener, so loading one position never touches
 * another's state.
 */
public class AdCenterManager {
    private Application mApplication;
    private Activity mainActivity;
    /**
     * This is the ordered list of ad entries tried for the Specific position.
     * currentRewardedSpecificIndex selects the entry to load and starts at the first one.
     */
    private List<AdEntity> mRewardedSpecificList = new ArrayList<>();
    private int currentRewardedSpecificIndex = 0;


    private List<AdEntity> mRewardedSponeList = new ArrayList<>();
    private int currentRewardedSponeIndex = 0;

    private List<AdEntity> mRewardedSpfourList = new ArrayList<>();
    private int currentRewardedSpfourIndex = 0;

    private List<AdEntity> mRewardedSpfiveList = new ArrayList<>();
    private int currentRewardedSpfiveIndex = 0;

    /**
     * This field holds the most recent native ad loaded for the Specific position. It is written
     * only from the native load callback.
     */
    private NativeAd interstitialSpecificNativeAdCache;

    /**
     * The flag starts as true, so rewarded interstitial entries are allowed until it is cleared.
     */
    private boolean isCanShowRewardedInterstitial = true;

    /**
     * This is the last entity created for a native ad on the Specific position. It is replaced on
     * each successful native load.
     */
    private AdEntity mInterstitialNativeSpecificAdEntity;


    private AdCenterRewardedSpecificAdListener adCenterRewardedSpecificAdListener;

    private AdEntity mInterstitialNativeSponeAdEntity;
    private NativeAd interstitialSponeNativeAdCache;
    private AdCenterRewardedSponeAdListener adCenterRewardedSponeAdListener;

    private NativeAd interstitialSpfourNativeAdCache;
    private AdEntity mInterstitialNativeSpfourAdEntity;
    private AdCenterRewardedSpfourAdListener adCenterRewardedSpfourAdListener;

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

}
