package com.vt.lib.adcenter;

import android.app.Activity;
import android.app.Application;
import com.vt.lib.adcenter.admob.AppOpenAdsManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalIndependManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSolidManager;
import com.vt.lib.adcenter.admob.RewardedAdIndependManager;
import com.vt.lib.adcenter.admob.RewardedAdManager;
import com.vt.lib.adcenter.admob.RewardedAdSolidManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialIndependAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSolidAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialIndependAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSolidAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedIndependAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSolidAdManager;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.enumeration.PlatformType;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one ordered list of ad entries per rewarded pool, each with its own cursor, and loads the
 * entry under that cursor through the manager for its network type. Cursors only move forward
 * here; nothing shown moves one back.
 */
public class AdCenterManager {

    private Application mApplication;
    /**
     * Every load method does nothing while this is null, and no listener is told.
     */
    private Activity mainActivity;


    private List<AdEntity> mRewardedList = new ArrayList<>();
    /**
     * Cursor into mRewardedList. The load methods read get(index), so it must stay below the list
     * size. Each list and cursor pair below follows the same rule.
     */
    private int currentRewardedIndex = 0;

    private List<AdEntity> mRewardedStandardList = new ArrayList<>();
    private int currentRewardedStandardIndex = 0;

    private List<AdEntity> mRewardedSolidList = new ArrayList<>();
    private int currentRewardedSolidIndex = 0;

    private List<AdEntity> mRewardedSpecificList = new ArrayList<>();
    private int currentRewardedSpecificIndex = 0;

    private List<AdEntity> mRewardedSponeList = new ArrayList<>();
    private int currentRewardedSponeIndex = 0;

    private List<AdEntity> mRewardedSptwoList = new ArrayList<>();
    private int currentRewardedSptwoIndex = 0;

    private List<AdEntity> mRewardedSpthreeList = new ArrayList<>();
    private int currentRewardedSpthreeIndex = 0;

    private List<AdEntity> mRewardedSpfourList = new ArrayList<>();
    private int currentRewardedSpfourIndex = 0;

    private List<AdEntity> mRewardedSpfiveList = new ArrayList<>();
    private int currentRewardedSpfiveIndex = 0;

    private List<AdEntity> mRewardedSpsixList = new ArrayList<>();
    private int currentRewardedSpsixIndex = 0;

    /**
     * Starts true, so rewarded interstitial entries are tried. When it is off, the standard, solid
     * and independ pools skip such entries and move on to the next one.
     */
    private boolean isCanShowRewardedInterstitial = true;

    /**
     * One listener per pool. The loadNext methods call only onRewardedAdFailedToLoad on these, and
     * any of them may be null.
     */
    private AdCenterRewardedStandardAdListener adCenterRewardedStandardAdListener;
    private AdCenterRewardedSolidAdListener adCenterRewardedSolidAdListener;
    private AdCenterRewardedSpecificAdListener adCenterRewardedSpecificAdListener;
    private AdCenterRewardedSponeAdListener adCenterRewardedSponeAdListener;
    private AdCenterRewardedSptwoAdListener adCenterRewardedSptwoAdListener;
    private AdCenterRewardedSpthreeAdListener adCenterRewardedSpthreeAdListener;
    private AdCenterRewardedSpfourAdListener adCenterRewardedSpfourAdListener;
    private AdCenterRewardedSpfiveAdListener adCenterRewardedSpfiveAdListener;
    private AdCenterRewardedSpsixAdListener adCenterRewardedSpsixAdListener;

    /**
     * The nine listener interfaces declare the same callbacks but are separate types, so each
     * pool's callbacks arrive through its own type.
     */
    public interface AdCenterRewardedStandardAdListener {
        public void onRewardedAdLoaded(AdEntity adEntity);

        public void onUserEarnedReward(int amount);

        public void onRewardedAdClosed();

        public void onAdShow();

        public void onRewardedAdFailedToLoad();

        public void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSolidAdListener {
        public void onRewardedAdLoaded(AdEntity adEntity);

        public void onUserEarnedReward(int amount);

        public void onRewardedAdClosed();

        public void onAdShow();

        public void onRewardedAdFailedToLoad();

        public void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSpecificAdListener {
        public void onRewardedAdLoaded(AdEntity adEntity);

        public void onUserEarnedReward(int amount);

        public void onRewardedAdClosed();

        public void onAdShow();

        public void onRewardedAdFailedToLoad();

        public void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSponeAdListener {
        public void onRewardedAdLoaded(AdEntity adEntity);

        public void onUserEarnedReward(int amount);

        public void onRewardedAdClosed();

        public void onAdShow();

        public void onRewardedAdFailedToLoad();

        public void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSptwoAdListener {
        public void onRewardedAdLoaded(AdEntity adEntity);

        public void onUserEarnedReward(int amount);

        public void onRewardedAdClosed();

        public void onAdShow();

        public void onRewardedAdFailedToLoad();

        public void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSpthreeAdListener {
        public void onRewardedAdLoaded(AdEntity adEntity);

        public void onUserEarnedReward(int amount);

        public void onRewardedAdClosed();

        public void onAdShow();

        public void onRewardedAdFailedToLoad();

        public void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSpfourAdListener {
        public void onRewardedAdLoaded(AdEntity adEntity);

        public void onUserEarnedReward(int amount);

        public void onRewardedAdClosed();

        public void onAdShow();

        public void onRewardedAdFailedToLoad();

        public void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSpfiveAdListener {
        public void onRewardedAdLoaded(AdEntity adEntity);

        public void onUserEarnedReward(int amount);

        public void onRewardedAdClosed();

        public void onAdShow();

        public void onRewardedAdFailedToLoad();

        public void onRewardedAdLoading();
    }

    public interface AdCenterRewardedSpsixAdListener {
        public void onRewardedAdLoaded(AdEntity adEntity);

        public void onUserEarnedReward(int amount);

        public void onRewardedAdClosed();

        public void onAdShow();

        public void onRewardedAdFailedToLoad();

        public void onRewardedAdLoading();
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


}
