package com.vt.lib.adcenter;

import android.app.Activity;
import com.vt.lib.adcenter.activity.InterstitialNativeActivity;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSponeManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpsixManager;
import com.vt.lib.adcenter.admob.RewardedAdSponeManager;
import com.vt.lib.adcenter.admob.RewardedAdSpsixManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSponeAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpsixAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSponeAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpsixAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSponeAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpsixAdManager;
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
 * Routes a show request to the ad manager that matches the runtime class of an AdEntity. There are
 * two parallel families, Spone and Spsix, and each is backed by its own set of singleton managers.
 */
public class AdCenterManager {

    /**
     * Only read as the host for InterstitialNativeActivity.start in the Spone native-interstitial
     * branches.
     */
    private Activity mainActivity;

    /**
     * Shows a Spone ad for an entity the caller already holds. A Facebook entity or an unmatched
     * class matches a branch that does nothing, or no branch at all, and returns without any
     * error.
     */
    public void showRewardedSponeAd(AdEntity entity) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedSponeAd  start  entity = " + entity);

        } else {
            LogUtils.log("centermanager  showRewardedSponeAd  start  entity is null ");
        }

        // Branches are tested in order and the first instanceof match wins, so if one entity class
        // extends another, the earlier check claims it. A null entity fails every instanceof test,
        // so it is logged and nothing is shown.
        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  admob AdmobAdEntity");
            RewardedAdSponeManager.instance().showRewardedAd();
            // Spone branches record one code per AdMob ad kind: 1 for rewarded, 2 for normal
            // interstitial, 3 for rewarded interstitial and 4 for native interstitial. Keep these
            // codes the same across all four Spone show methods.
            setInterShowAdType(1);
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSponeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSponeManager.instance().show(null);
            setInterShowAdType(2);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  ApplovinInterstitialAdEntity");
            // The AppLovin branches make no setInterShowAdType call, unlike the AdMob ones.
            AppLovinInterstitialSponeAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSponeAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  InterstitialNativeActivity");
            // This starts a separate activity instead of going through a manager. mainActivity is
            // passed as it is, whatever its current value.
            InterstitialNativeActivity.start(mainActivity, 5);
            setInterShowAdType(4);
        }
    }

    /**
     * Same routing as showRewardedSponeAd, but placement is forwarded only to the AppLovin
     * managers. The AdMob and native branches ignore it.
     */
    public void showRewardedSponeAdWithPlacement(AdEntity entity, String placement) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  start  entity = " + entity);

        } else {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSponeManager.instance().showRewardedAd();
            setInterShowAdType(1);
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSponeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSponeManager.instance().show(null);
            setInterShowAdType(2);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  ApplovinInterstitialAdEntity");
            // Placement variant of showAd. The first argument stays null, as in the path without a
            // placement.
            AppLovinInterstitialSponeAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSponeAdManager.instance().showRewardedAdWithPlacement(placement);
        } else if (entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 5);
            setInterShowAdType(4);
        }
    }

    /**
     * The three callback interfaces share the same single method. RewardedShowCallback is used by
     * both the Spone and the Spsix placement-and-type methods. The other two are each used by one
     * family's ...Callback method.
     */
    public interface RewardedShowCallback {
        void showFailed();
    }

    public interface RewardedSponeShowCallback {
        void showFailed();
    }

    public interface RewardedSpsixShowCallback {
        void showFailed();
    }

    /**
     * Looks up a cached Spone entity by type and shows it. On a cache miss, the callback, if
     * given, receives showFailed, then a reload is requested for that type, and nothing is shown
     * on this call.
     */
    public void showRewardedSponeAdWithPlacementAndType(String type, String placement, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSponeAdWithPlacementAndType call: " + type);
        AdEntity entity = getRewardedSponeAdCache(type);
        if (entity == null) {
            if (callback != null) {
                // showFailed fires only on the cache miss. A Facebook entity or an unmatched class
                // returns silently without calling it.
                callback.showFailed();
            }
            // Runs after the callback, so the caller is notified before the reload is requested.
            retryRewardedSponeAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  admob AdmobAdEntity");
            RewardedAdSponeManager.instance().showRewardedAd();
            setInterShowAdType(1);
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSponeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSponeManager.instance().show(null);
            setInterShowAdType(2);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSponeAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSponeAdManager.instance().showRewardedAdWithPlacement(placement);
        } else if (entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 5);
            setInterShowAdType(4);
        }

    }

    /**
     * Same flow as showRewardedSponeAdWithPlacementAndType. It differs only in the callback type
     * it accepts.
     */
    public void showRewardedSponeAdWithPlacementAndTypeCallback(String type, String placement, RewardedSponeShowCallback callback) {
        LogUtils.log("centermanager showRewardedSponeAdWithPlacementAndTypeCallback call: " + type);
        AdEntity entity = getRewardedSponeAdCache(type);
        if (entity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSponeAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  admob AdmobAdEntity");
            RewardedAdSponeManager.instance().showRewardedAd();
            setInterShowAdType(1);
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSponeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSponeManager.instance().show(null);
            setInterShowAdType(2);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSponeAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSponeAdManager.instance().showRewardedAdWithPlacement(placement);
        } else if (entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 5);
            setInterShowAdType(4);
        }

    }

    /**
     * Type-based show with no callback. A cache miss only requests a reload, so the caller gets no
     * signal that nothing was shown. Unlike the placement variants, AppLovin ads are shown through
     * showAd and showRewardedAd with no placement.
     */
    public void showRewardedSponeAdWithType(String type) {
        LogUtils.log("centermanager showRewardedSponeAdWithType call: " + type);
        AdEntity entity = getRewardedSponeAdCache(type);
        if (entity == null) {
            retryRewardedSponeAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  admob AdmobAdEntity");
            RewardedAdSponeManager.instance().showRewardedAd();
            setInterShowAdType(1);
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSponeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSponeManager.instance().show(null);
            setInterShowAdType(2);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSponeAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSponeAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 5);
            setInterShowAdType(4);
        }
    }


    /**
     * Spsix counterpart of showRewardedSponeAd. It has no native-interstitial branch, so an
     * AdmobInterstitialNativeAdEntity is ignored, and it never calls setInterShowAdType.
     */
    public void showRewardedSpsixAd(AdEntity entity) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedSpsixAd  start  entity = " + entity);

        } else {
            LogUtils.log("centermanager  showRewardedSpsixAd  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAd  admob AdmobAdEntity");
            RewardedAdSpsixManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSpsixAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpsixManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpsixAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSpsixAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Spsix placement variant. placement reaches only the two AppLovin managers.
     */
    public void showRewardedSpsixAdWithPlacement(AdEntity entity, String placement) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  start  entity = " + entity);

        } else {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSpsixManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSpsixAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpsixManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpsixAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSpsixAdManager.instance().showRewardedAdWithPlacement(placement);
        }
    }

    /**
     * Spsix lookup-and-show. A miss from getRewardedSpsixAdCache fires the optional callback, then
     * requests a Spsix reload for the same type. There is no native branch here either.
     */
    public void showRewardedSpsixAdWithPlacementAndType(String type, String placement, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpsixAdWithPlacementAndType call: " + type);
        AdEntity entity = getRewardedSpsixAdCache(type);
        if (entity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSpsixAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  admob AdmobAdEntity");
            RewardedAdSpsixManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpsixAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpsixManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpsixAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpsixAdManager.instance().showRewardedAdWithPlacement(placement);
        }

    }

    /**
     * Same as showRewardedSpsixAdWithPlacementAndType, but typed to RewardedSpsixShowCallback.
     */
    public void showRewardedSpsixAdWithPlacementAndTypeCallback(String type, String placement, RewardedSpsixShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpsixAdWithPlacementAndTypeCallback call: " + type);
        AdEntity entity = getRewardedSpsixAdCache(type);
        if (entity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSpsixAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  admob AdmobAdEntity");
            RewardedAdSpsixManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpsixAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpsixManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpsixAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpsixAdManager.instance().showRewardedAdWithPlacement(placement);
        }

    }

}
