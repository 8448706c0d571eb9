package com.vt.lib.adcenter;

import android.app.Activity;
import com.vt.lib.adcenter.activity.InterstitialNativeActivity;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpsixManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpthreeManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSptwoManager;
import com.vt.lib.adcenter.admob.RewardedAdSpsixManager;
import com.vt.lib.adcenter.admob.RewardedAdSpthreeManager;
import com.vt.lib.adcenter.admob.RewardedAdSptwoManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpsixAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpthreeAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSptwoAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpsixAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpthreeAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSptwoAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpsixAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpthreeAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSptwoAdManager;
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
 * Routes a cached AdEntity to the manager for its ad network and format. There are separate method
 * groups for the Spsix, Spthree and Sptwo slots, and each group calls only that slot's managers.
 */
public class AdCenterManager {

    /**
     * Has the same shape as RewardedShowCallback. Each placement-and-type method accepts only one
     * of the two, so they are not interchangeable at call sites.
     */
    public interface RewardedSpthreeShowCallback {
        void showFailed();
    }

    public interface RewardedShowCallback {
        void showFailed();
    }

    /**
     * The activity used to start InterstitialNativeActivity. It is read here but not assigned in
     * this part of the class.
     */
    private Activity mainActivity;

    /**
     * Looks up the Spsix cache for type and shows whatever entity it holds. There is no branch for
     * AdmobInterstitialNativeAdEntity, so such an entity returns silently. setInterShowAdType is
     * never called on Spsix paths.
     */
    public void showRewardedSpsixAdWithType(String type) {
        LogUtils.log("centermanager showRewardedSpsixAdWithType call: " + type);
        AdEntity adEntity = getRewardedSpsixAdCache(type);

        // When nothing is cached, nothing is shown; only a reload for the same type is requested.
        // There is no callback to tell the caller the show failed.
        if (adEntity == null) {
            retryRewardedSpsixAdLoad(type);
            return;
        }
        // Branches are tried in order and the first instanceof match wins. If one entity class
        // extends another, the subclass branch must come earlier or it will never be reached.
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  admob AdmobAdEntity");
            RewardedAdSpsixManager.instance().showRewardedAd();
            return;
        }

        // A Facebook entity is claimed here so the later branches are skipped. Nothing is shown
        // and nothing else happens.
        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpsixAdManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  AdmobNormalInterstitialAdEntity");
            // Passes null to show, so no per-call listener is attached to the normal interstitial.
            InterstitialAdNormalSpsixManager.instance().show(null);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpsixAdManager.instance().showAd(null);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpsixAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpsixAdManager.instance().showRewardedAd();
            return;
        }
    }

    /**
     * The caller supplies the entity, so no cache lookup or reload happens here. A null entity
     * matches no instanceof check and only produces the "entity is null" log line.
     */
    public void showRewardedSpthreeAd(AdEntity adEntity) {

        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSpthreeAd  start  entity is null ");
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  admob AdmobAdEntity");
            RewardedAdSpthreeManager.instance().showRewardedAd();
            // The numbers passed to setInterShowAdType follow one mapping across every Spthree
            // method: 1 for AdmobAdEntity, 2 for AdmobNormalInterstitialAdEntity, 3 for
            // AdmobInterstitialAdEntity and 4 for the native interstitial. The AppLovin branches
            // never set it.
            setInterShowAdType(1);
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSpthreeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpthreeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpthreeAdManager.instance().showAd(null);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSpthreeAdManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAd  InterstitialNativeActivity");
            // The second argument to start is 6 on every Spthree path and 8 on every Sptwo path.
            // Keep it matched to its family when copying a branch between the two groups. This
            // also needs mainActivity to be set before any show call reaches a native interstitial
            // entity.
            InterstitialNativeActivity.start(mainActivity, 6);
            setInterShowAdType(4);
            return;
        }
    }

    /**
     * Behaves like showRewardedSpthreeAd, except that placement is forwarded to the AppLovin
     * managers only. The AdMob and native branches ignore it.
     */
    public void showRewardedSpthreeAdWithPlacement(AdEntity adEntity, String placement) {

        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  start  entity is null ");
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSpthreeManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSpthreeAdManager.instance().showRewardedAd();

            setInterShowAdType(3);
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpthreeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  ApplovinInterstitialAdEntity");
            // The placement is forwarded, but the listener argument is still null.
            AppLovinInterstitialSpthreeAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }
        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSpthreeAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithPlacement  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 6);
            setInterShowAdType(4);
            return;
        }

    }

    /**
     * Looks up the cache by type, then dispatches as showRewardedSpthreeAdWithPlacement does. The
     * callback may be null; it is checked before use.
     */
    public void showRewardedSpthreeAdWithPlacementAndType(String type, String placement, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpthreeAdWithPlacementAndType call: " + type);
        AdEntity adEntity = getRewardedSpthreeAdCache(type);

        // The callback fires only when the cache returns nothing, and before the reload is
        // requested. When an entity is found, the callback is never called, even if no branch
        // below matches it or the Facebook branch returns early.
        if (adEntity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            // Requests a reload of the same type so that a later call can find an entity.
            retryRewardedSpthreeAdLoad(type);
            return;
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  admob AdmobAdEntity");
            RewardedAdSpthreeManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpthreeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpthreeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpthreeAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpthreeAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 6);
            setInterShowAdType(4);
            return;
        }


    }


    /**
     * Identical in flow to showRewardedSpthreeAdWithPlacementAndType and differs only in the
     * callback interface it accepts. A change to one should be mirrored in the other.
     */
    public void showRewardedSpthreeAdWithPlacementAndTypeCallback(String type, String placement, RewardedSpthreeShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpthreeAdWithPlacementAndTypeCallback call: " + type);
        AdEntity adEntity = getRewardedSpthreeAdCache(type);

        if (adEntity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSpthreeAdLoad(type);
            return;
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  admob AdmobAdEntity");
            RewardedAdSpthreeManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpthreeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpthreeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpthreeAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpthreeAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 6);
            setInterShowAdType(4);
            return;
        }


    }

    /**
     * The type-based lookup without a placement or callback. AppLovin entities are shown through
     * showAd and showRewardedAd rather than the placement overloads.
     */
    public void showRewardedSpthreeAdWithType(String type) {
        LogUtils.log("centermanager showRewardedSpthreeAdWithType call: " + type);
        AdEntity adEntity = getRewardedSpthreeAdCache(type);

        // A missing entity is silent to the caller; the only effect is the reload request.
        if (adEntity == null) {
            retryRewardedSpthreeAdLoad(type);
            return;
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  admob AdmobAdEntity");
            RewardedAdSpthreeManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpthreeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpthreeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpthreeAdManager.instance().showAd(null);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpthreeAdManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 6);
            setInterShowAdType(4);
            return;
        }


    }

    /**
     * In the Sptwo group, setInterShowAdType is set only on the native interstitial branch, and
     * always to 4. The AdMob and AppLovin branches leave it untouched.
     */
    public void showRewardedSptwoAd(AdEntity adEntity) {

        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSptwoAd  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSptwoAd  start  entity is null ");
        }
        // A null entity falls through every branch below after the log line, so nothing is shown.
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAd  admob AdmobAdEntity");
            RewardedAdSptwoManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSptwoAdManager.instance().showRewardedAd();

            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSptwoManager.instance().show(null);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSptwoAdManager.instance().showAd(null);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSptwoAdManager.instance().showRewardedAd();
            return;
        }

        // This is the only Sptwo branch that records a show type.
        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAd  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 8);
            setInterShowAdType(4);
            return;
        }


    }

    /**
     * Forwards placement only to the AppLovin Sptwo managers. All other branches behave as in
     * showRewardedSptwoAd.
     */
    public void showRewardedSptwoAdWithPlacement(AdEntity adEntity, String placement) {

        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  start  entity is null ");
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSptwoManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSptwoAdManager.instance().showRewardedAd();

            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSptwoManager.instance().show(null);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSptwoAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSptwoAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithPlacement  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 8);
            setInterShowAdType(4);
            return;
        }


    }

    /**
     * Uses the Sptwo cache and Sptwo reload, with the same callback rule as the Spthree variant:
     * the callback is invoked only on a cache miss.
     */
    public void showRewardedSptwoAdWithPlacementAndType(String type, String placement, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSptwoAdWithPlacementAndType call: " + type);
        AdEntity adEntity = getRewardedSptwoAdCache(type);

        // The callback is null-checked, and the reload is requested whether or not a callback was
        // given.
        if (adEntity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSptwoAdLoad(type);
            return;
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  admob AdmobAdEntity");
            RewardedAdSptwoManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof FacebookAdEntity) {
            return;
        }

        if (adEntity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSptwoAdManager.instance().showRewardedAd();
            return;
        }

        if (adEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSptwoManager.instance().show(null);
            return;
        }

        if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSptwoAdManager.instance().showAdWithPlacement(null, placement);
            return;
        }

        if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSptwoAdManager.instance().showRewardedAdWithPlacement(placement);
            return;
        }

        // Uses 8 like the other Sptwo native paths and records show type 4.
        if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 8);
            setInterShowAdType(4);
            return;
        }


    }


}
