package com.vt.lib.adcenter;

import android.app.Activity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.internal.ads.l;
import com.google.android.ump.FormError;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.utils.LogUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that keeps loaded rewarded ads per reward type, one family of fields, caches and
 * listeners for each of the Specific and Sp* slots, and relays each slot's ad events to its own
 * outer listener.
 */
public class AdCenterManager {
    /**
     * Latest entity delivered to each slot's loaded callback. It is a separate reference from the
     * cache entry, so it still points at the entity after the cache getter has removed and handed
     * that entry out.
     */
    private AdEntity mRewardedSpecificAdEntity;
    private AdEntity mRewardedSponeAdEntity;
    private AdEntity mRewardedSptwoAdEntity;
    private AdEntity mRewardedSpthreeAdEntity;
    private AdEntity mRewardedSpfourAdEntity;
    private AdEntity mRewardedSpfiveAdEntity;
    private AdEntity mRewardedSpsixAdEntity;
    /**
     * Outer listener for each slot. While it is null, the slot's events are dropped, but the cache
     * update and the reload after close still run.
     */
    private AdCenterRewardedSpecificAdListener adCenterRewardedSpecificAdListener;
    private AdCenterRewardedSponeAdListener adCenterRewardedSponeAdListener;
    private AdCenterRewardedSptwoAdListener adCenterRewardedSptwoAdListener;
    private AdCenterRewardedSpthreeAdListener adCenterRewardedSpthreeAdListener;
    private AdCenterRewardedSpfourAdListener adCenterRewardedSpfourAdListener;
    private AdCenterRewardedSpfiveAdListener adCenterRewardedSpfiveAdListener;
    private AdCenterRewardedSpsixAdListener adCenterRewardedSpsixAdListener;
    /**
     * Keyed by reward type. Each cache getter below removes the entry it returns, so a cached
     * entity is handed out at most once and a second call for the same type gets null until a new
     * load arrives.
     */
    private Map<String,AdEntity> mRewardedCacheMap = new HashMap<>();
    private Map<String,AdEntity> mRewardedIndependCacheMap = new HashMap<>();
    private Map<String,AdEntity> mRewardedStandardCacheMap = new HashMap<>();
    private Map<String,AdEntity> mRewardedSolidCacheMap = new HashMap<>();
    private Map<String,AdEntity> mRewardedSpecificCacheMap = new HashMap<>();
    private Map<String,AdEntity> mRewardedSponeCacheMap = new HashMap<>();
    private Map<String,AdEntity> mRewardedSptwoCacheMap = new HashMap<>();
    private Map<String,AdEntity> mRewardedSpthreeCacheMap = new HashMap<>();
    private Map<String,AdEntity> mRewardedSpfourCacheMap = new HashMap<>();
    private Map<String,AdEntity> mRewardedSpfiveCacheMap = new HashMap<>();
    private Map<String,AdEntity> mRewardedSpsixCacheMap = new HashMap<>();

    /**
     * Volatile so that a thread reading a non-null reference in the unlocked check also sees the
     * fully constructed instance.
     */
    private static volatile AdCenterManager adCenterManager;
    /**
     * Static entry points with the parameter shapes of the consent-form and Mobile Ads callbacks.
     * They need no manager instance and only pass their argument on.
     */
    public static void showConsentForm(Activity activity) {
        _lambda$requestConsentInfoUpdate$2(activity);
    }

    public static void onAdMobInitialized(InitializationStatus status) {
        _lambda$initAdMob$0(status);
    }

    public static void onConsentInfoUpdateFailed(FormError formError) {
        _lambda$requestConsentInfoUpdate$3(formError);
    }

    public static void onConsentFormDismissed(FormError formError) {
        _lambda$requestConsentInfoUpdate$1(formError);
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
            l.p("rewareded cache, exist rewardType = ", rewardType);
            AdEntity rewardedEntity = mRewardedCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedIndependAdCache(String rewardType){
        if(mRewardedIndependCacheMap.containsKey(rewardType)){
            l.p("rewareded Independ cache exist, rewardType = ", rewardType);
            AdEntity rewardedEntity = mRewardedIndependCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedStandardAdCache(String rewardType){
        if(mRewardedStandardCacheMap.containsKey(rewardType)){
            l.p("rewareded Standard cache exist, rewardType = ", rewardType);
            AdEntity rewardedEntity = mRewardedStandardCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedSolidAdCache(String rewardType){
        if(mRewardedSolidCacheMap.containsKey(rewardType)){
            l.p("rewareded Solid cache exist, rewardType = ", rewardType);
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
            l.p("rewareded Specific cache exist, rewardType = ", rewardType);
            AdEntity rewardedEntity = mRewardedSpecificCacheMap.remove(rewardType);
            return rewardedEntity;
        } else{
            l.p("rewareded Specific cache NOT exist, rewardType = ", rewardType);
        }

        return null;
    }

    private AdEntity getRewardedSponeAdCache(String rewardType){
        if(mRewardedSponeCacheMap.containsKey(rewardType)){
            l.p("rewareded Spone cache exist, rewardType = ", rewardType);
            AdEntity rewardedEntity = mRewardedSponeCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedSptwoAdCache(String rewardType){
        if(mRewardedSptwoCacheMap.containsKey(rewardType)){
            l.p("rewareded Sptwo cache exist, rewardType = ", rewardType);
            AdEntity rewardedEntity = mRewardedSptwoCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedSpthreeAdCache(String rewardType){
        if(mRewardedSpthreeCacheMap.containsKey(rewardType)){
            l.p("rewareded Spthree cache exist, rewardType = ", rewardType);
            AdEntity rewardedEntity = mRewardedSpthreeCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedSpfourAdCache(String rewardType){
        if(mRewardedSpfourCacheMap.containsKey(rewardType)){
            l.p("rewareded Spfour cache exist, rewardType = ", rewardType);
            AdEntity rewardedEntity = mRewardedSpfourCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedSpfiveAdCache(String rewardType){
        if(mRewardedSpfiveCacheMap.containsKey(rewardType)){
            l.p("rewareded Spfive cache exist, rewardType = ", rewardType);
            AdEntity rewardedEntity = mRewardedSpfiveCacheMap.remove(rewardType);
            return rewardedEntity;
        }

        return null;
    }

    private AdEntity getRewardedSpsixAdCache(String rewardType){
        if(mRewardedSpsixCacheMap.containsKey(rewardType)){
            l.p("rewareded Spsix cache exist, rewardType = ", rewardType);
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
}
