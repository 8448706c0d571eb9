package com.vt.lib.adcenter;

import android.app.Activity;
import android.app.Application;
import com.google.android.gms.internal.ads.l;
import com.vt.lib.adcenter.activity.InterstitialNativeActivity;
import com.vt.lib.adcenter.admob.AppOpenAdsManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSptwoManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalStandardManager;
import com.vt.lib.adcenter.admob.InterstitialAdOpenadsManager;
import com.vt.lib.adcenter.admob.RewardedAdSptwoManager;
import com.vt.lib.adcenter.admob.RewardedAdStandardManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSptwoAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialStandardAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialAdOpenadsManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSptwoAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialStandardAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSptwoAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedStandardAdManager;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobAdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialAdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialNativeAdEntity;
import com.vt.lib.adcenter.entity.AdmobNormalInterstitialAdEntity;
import com.vt.lib.adcenter.entity.ApplovinInterstitialAdEntity;
import com.vt.lib.adcenter.entity.ApplovinRewardedAdEntity;
import com.vt.lib.adcenter.entity.FacebookAdEntity;
import com.vt.lib.adcenter.enumeration.PlatformType;
import com.vt.lib.adcenter.listener.InterstitialShowListener;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe：Advertising platform management class
 */
public class AdCenterManager {
    //激励广告列表
    private List<AdEntity> mRewardedList = new ArrayList<>();
    //激励广告 Map
    private Map<String, List<AdEntity>> mRewardedAdMap = new HashMap<>();
    //激励广告 Map Independ
    private Map<String, List<AdEntity>> mRewardedIndependAdMap = new HashMap<>();
    //激励广告列表 币种独立出来
    private List<AdEntity> mRewardedIndependList = new ArrayList<>();

    /**
     * This field is final, so the list object is never replaced. Only its contents can change.
     */
    private final List<AdEntity> mInterstitialList = new ArrayList<>();
    private AppOpenAdsManager.OpenAdsListener mOpenAdsListener;
    private Application mApplication;
    private Activity mainActivity;
    /**
     * This is the position in mInterstitialList that startInterOrOpenAds reads.
     * startInterOrOpenAdsForMultiple sets it back to 0.
     */
    private int currentInterstitialIndex = 0;


    /**
     * sw入口 使用了币种 失败回调
     */
    public interface RewardedShowCallback {
        void showFailed();   // 失败回调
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
        l.p("centermanager showRewardedSptwoAdWithPlacementAndTypeCallback call: ", placementTypeId);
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
        l.p("centermanager showRewardedSptwoAdWithType call: ", placementTypeId);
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
            l.m(adEntity, new StringBuilder("centermanager  showRewardedStandardAd  start  entity = "));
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
            l.m(adEntity, new StringBuilder("centermanager  showRewardedStandardAdWithPlacement  start  entity = "));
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
        l.p("centermanager showRewardedStandardAdWithPlacementAndType call: ", placementTypeId);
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
        l.p("centermanager showRewardedStandardAdWithPlacementAndTypeCallback call: ", placementTypeId);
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
        l.p("centermanager showRewardedStandardAdWithType call: ", placementTypeId);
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
}
