package com.vt.lib.adcenter;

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
import com.vt.lib.adcenter.entity.AdmobAdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialAdEntity;
import com.vt.lib.adcenter.entity.AdmobNormalInterstitialAdEntity;
import com.vt.lib.adcenter.entity.ApplovinInterstitialAdEntity;
import com.vt.lib.adcenter.entity.ApplovinRewardedAdEntity;
import com.vt.lib.adcenter.entity.FacebookAdEntity;
import com.vt.lib.adcenter.utils.LogUtils;

/**
 * Routes a rewarded-ad request to the manager singleton that matches the runtime class of the
 * AdEntity. There are three manager families: the plain ones, the Independ ones and the Solid
 * ones. Each public method targets exactly one family and never falls back to another.
 */
public class AdCenterManager {

    /**
     * Used by the placement-keyed show methods. The callback is never handed to a manager, so
     * showFailed reports only that no cached entity existed; failures after dispatch never reach
     * it.
     */
    public interface RewardedShowCallback {
        void showFailed();
    }

    public void showRewardedAd(AdEntity entity) {

        // Logging only; a null entity is not rejected here and flows into the dispatch below.
        if (entity != null) {
            LogUtils.log("centermanager  showRewardedAd  start  entity = " + entity);
        } else {
            LogUtils.log("centermanager  showRewardedAd  start  entity is null ");
        }

        // This is an instanceof ladder, so the first matching branch wins and a class listed below
        // one it extends would never reach its own branch. A null entity matches nothing, so after
        // the log above the method returns having shown nothing, and so does any unlisted class.
        // FacebookAdEntity is matched only so it falls through without a log.
        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedAd  admob AdmobAdEntity");
            RewardedAdManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAd  AdmobInterstitialAdEntity");
            RewardedInterstitialAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAd  AdmobNormalInterstitialAdEntity");
            // This entity class is served through an interstitial manager rather than a rewarded
            // one; the rewarded managers are not consulted for it.
            InterstitialAdNormalManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedAd  ApplovinRewardedAdEntity");
            ApplovinRewardedAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Like showRewardedAd, but placement reaches the AppLovin managers. The entity comes from the
     * caller instead of a cache lookup.
     */
    public void showRewardedAdWithPlacement(AdEntity entity, String placement) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  start  entity = " + entity);
        } else {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  start  entity is null ");
        }

        // The AdMob branches ignore placement; only the two AppLovin branches forward it.
        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  admob AdmobAdEntity");
            RewardedAdManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  ApplovinInterstitialAdEntity");
            // placement is forwarded unchanged, including null.
            AppLovinInterstitialAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedAdManager.instance().showRewardedAdWithPlacement(placement);
        }
    }

    /**
     * type is the cache key here and is not forwarded to any manager.
     */
    public void showRewardedAdWithType(String type) {
        LogUtils.log("centermanager showRewardedAdWithType call: " + type);
        AdEntity entity = this.getRewardedAdCache(type);
        // On a cache miss nothing is shown and the caller is not told; a reload for the same key
        // is requested instead, so a later call may find an entity.
        if (entity == null) {
            this.retryRewardedAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithType  admob AdmobAdEntity");
            RewardedAdManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Without a callback, a cache miss here is silent to the caller and only triggers a reload.
     */
    public void showRewardedAdWithPlacementAndType(String placement, String type) {
        LogUtils.log("centermanager showRewardedAdWithPlacementAndType call: " + placement);
        // The cache lookup and the reload are keyed by placement, while type is what gets
        // forwarded to the AppLovin show calls below; the AdMob branches use neither value.
        AdEntity entity = this.getRewardedAdCache(placement);
        if (entity == null) {
            this.retryRewardedAdLoad(placement);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  admob AdmobAdEntity");
            RewardedAdManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  AdmobInterstitialAdEntity");
            RewardedInterstitialAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialAdManager.instance().showAdWithPlacement(null, type);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  ApplovinRewardedAdEntity");
            ApplovinRewardedAdManager.instance().showRewardedAdWithPlacement(type);
        }
    }

    /**
     * Only a cache miss reports showFailed, and it fires before the reload is requested. A cached
     * FacebookAdEntity, or an entity of a class not listed below, returns without showing anything
     * and without calling the callback, so callers cannot treat silence as success. A null
     * callback is allowed.
     */
    public void showRewardedAdWithPlacementAndTypeCallback(String placement, String type, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedAdWithPlacementAndTypeCallback call: " + placement);
        // Keyed by placement, as in showRewardedAdWithPlacementAndType; type only reaches the two
        // AppLovin branches.
        AdEntity entity = this.getRewardedAdCache(placement);
        if (entity == null) {
            if (callback != null) {
                callback.showFailed();
            }
            this.retryRewardedAdLoad(placement);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  admob AdmobAdEntity");
            RewardedAdManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  AdmobInterstitialAdEntity");
            RewardedInterstitialAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialAdManager.instance().showAdWithPlacement(null, type);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedAdWithPlacementAndType  ApplovinRewardedAdEntity");
            ApplovinRewardedAdManager.instance().showRewardedAdWithPlacement(type);
        }
    }

    /**
     * Independ counterpart of showRewardedAd: same dispatch order and null handling, but every
     * branch calls an Independ manager.
     */
    public void showRewardedIndependAd(AdEntity entity) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedIndependAd  start  entity = " + entity);
        } else {
            LogUtils.log("centermanager  showRewardedIndependAd  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAd  admob AdmobAdEntity");
            RewardedAdIndependManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAd  AdmobInterstitialAdEntity");
            RewardedInterstitialIndependAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalIndependManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialIndependAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAd  ApplovinRewardedAdEntity");
            ApplovinRewardedIndependAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Independ counterpart of showRewardedAdWithType; a miss triggers retryRewardedIndependAdLoad,
     * not the plain retry, and the caller is not notified.
     */
    public void showRewardedIndependAdWithType(String type) {
        LogUtils.log("centermanager showRewardedIndependAdWithType call: " + type);
        AdEntity entity = this.getRewardedIndependAdCache(type);
        if (entity == null) {
            this.retryRewardedIndependAdLoad(type);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  admob AdmobAdEntity");
            RewardedAdIndependManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialIndependAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalIndependManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialIndependAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedIndependAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Independ variant with placement; as in the plain version, only the AppLovin branches receive
     * placement.
     */
    public void showRewardedIndependAdWithPlacement(AdEntity entity, String placement) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  start  entity = " + entity);
        } else {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  admob AdmobAdEntity");
            RewardedAdIndependManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialIndependAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalIndependManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  ApplovinInterstitialAdEntity");
            AppLovinInterstitialIndependAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedIndependAdManager.instance().showRewardedAdWithPlacement(placement);
        }
    }

    /**
     * Same contract as showRewardedAdWithPlacementAndTypeCallback, but against the Independ cache
     * and managers: showFailed runs only on a cache miss, before retryRewardedIndependAdLoad, and
     * never on a hit that no branch handles.
     */
    public void showRewardedIndependAdWithPlacementAndType(String placement, String type, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedIndependAdWithPlacementAndType call: " + placement);
        // Keyed by placement; type only reaches the AppLovin calls below.
        AdEntity entity = this.getRewardedIndependAdCache(placement);
        if (entity == null) {
            if(callback != null) {
                callback.showFailed();
            }
            this.retryRewardedIndependAdLoad(placement);
            return;
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  admob AdmobAdEntity");
            RewardedAdIndependManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialIndependAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalIndependManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialIndependAdManager.instance().showAdWithPlacement(null, type);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedIndependAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedIndependAdManager.instance().showRewardedAdWithPlacement(type);
        }
    }

    /**
     * Solid counterpart of showRewardedAd. There is no cache lookup or reload for this family, so
     * the caller must supply the entity, and null simply shows nothing.
     */
    public void showRewardedSolidAd(AdEntity entity) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedSolidAd  start  entity = " + entity);
        } else {
            LogUtils.log("centermanager  showRewardedSolidAd  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAd  admob AdmobAdEntity");
            RewardedAdSolidManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSolidAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSolidManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSolidAdManager.instance().showAd(null);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSolidAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Solid variant with placement; only the AppLovin branches receive placement, and placement is
     * passed through unchanged.
     */
    public void showRewardedSolidAdWithPlacement(AdEntity entity, String placement) {

        if (entity != null) {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  start  entity = " + entity);
        } else {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  start  entity is null ");
        }

        if (entity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSolidManager.instance().showRewardedAd();
        } else if (entity instanceof FacebookAdEntity) {
            // Facebook entities are not shown here
        } else if (entity instanceof AdmobInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSolidAdManager.instance().showRewardedAd();
        } else if (entity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSolidManager.instance().show(null);
        } else if (entity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSolidAdManager.instance().showAdWithPlacement(null, placement);
        } else if (entity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSolidAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSolidAdManager.instance().showRewardedAdWithPlacement(placement);
        }
    }
}
