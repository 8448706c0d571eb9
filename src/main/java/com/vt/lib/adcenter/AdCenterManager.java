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

}
