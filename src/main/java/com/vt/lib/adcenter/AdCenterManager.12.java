package com.vt.lib.adcenter;

import android.app.Activity;
import com.google.android.gms.internal.ads.l;
import com.vt.lib.adcenter.activity.InterstitialNativeActivity;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSolidManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpecificManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpfiveManager;
import com.vt.lib.adcenter.admob.RewardedAdSolidManager;
import com.vt.lib.adcenter.admob.RewardedAdSpecificManager;
import com.vt.lib.adcenter.admob.RewardedAdSpfiveManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSolidAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpecificAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpfiveAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSolidAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpecificAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpfiveAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSolidAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpecificAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpfiveAdManager;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobAdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialAdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialNativeAdEntity;
import com.vt.lib.adcenter.entity.AdmobNormalInterstitialAdEntity;
import com.vt.lib.adcenter.entity.ApplovinInterstitialAdEntity;
import com.vt.lib.adcenter.entity.ApplovinRewardedAdEntity;
import com.vt.lib.adcenter.entity.FacebookAdEntity;
import com.vt.lib.adcenter.utils.LogUtils;

/**
 * Routes a cached or given ad entity to the manager for its network and format, for three slots
 * named Solid, Specific and Spfive. Within each method the type checks run top to bottom and the
 * first match returns, so any entity class that extends one tested earlier never reaches its own
 * branch.
 */
public class AdCenterManager {
    //主页的活动，用于启动插屏原生广告页面
    private Activity mainActivity;

    //激励广告展示失败的回调
    public interface RewardedShowCallback {
        void showFailed();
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
        l.p("centermanager showRewardedSolidAdWithPlacementAndTypeCallback call: ", rewardedType);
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
        l.p("centermanager showRewardedSolidAdWithPlacementAndType call: ", rewardedType);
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
        l.p("centermanager showRewardedSolidAdWithType call: ", type);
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
        l.p("centermanager showRewardedSpecificAdWithPlacementAndTypeCallback call: ", type);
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
        l.p("centermanager showRewardedSpecificAdWithPlacementAndType call: ", rewardedType);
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
        l.p("centermanager showRewardedSpecificAdWithType call: ", type);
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
            l.m(entity0, new StringBuilder("centermanager  showRewardedSpecificAd  start  entity = "));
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
            l.m(entity0, new StringBuilder("centermanager  showRewardedSpecificAdWithPlacement  start  entity = "));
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
            l.m(entity0, new StringBuilder("centermanager  showRewardedSpfiveAd  start  entity = "));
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

}
