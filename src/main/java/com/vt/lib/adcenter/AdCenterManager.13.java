package com.vt.lib.adcenter;

import android.app.Activity;
import com.vt.lib.adcenter.activity.InterstitialNativeActivity;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpfiveManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpfourManager;
import com.vt.lib.adcenter.admob.RewardedAdSpfiveManager;
import com.vt.lib.adcenter.admob.RewardedAdSpfourManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpfiveAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpfourAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpfiveAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpfourAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpfiveAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpfourAdManager;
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
 * Routes a show request to the ad-network manager that matches the runtime class of an AdEntity.
 * There is one family of methods for Spfive and one for Spfour. Each branch uses only the manager
 * singleton of its own family.
 */
public class AdCenterManager {

    // Common
    private Activity mainActivity;

    /**
     * Both PlacementAndType methods take this callback. showFailed fires only when the cache has
     * nothing for the placement. It does not fire when the entity matches no branch, or when it is
     * a FacebookAdEntity.
     */
    public interface RewardedShowCallback {
        void showFailed();
    }

    // Rewarded_Spfive
    public interface RewardedSpfiveShowCallback {
        /**
         * This has the same shape as RewardedShowCallback, but it is a separate type. A lambda or
         * instance written for one cannot be passed where the other is expected.
         */
        void showFailed();
    }
    /**
     * The caller supplies the entity, so no cache lookup or load retry happens here. A null entity
     * is only logged: every instanceof test below is false for null, so nothing is shown.
     */
    public void showRewardedSpfiveAdWithPlacement(AdEntity adEntity, String placement) {
        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  start  entity is null ");
        }
        // In the Spfive family there is no AdmobInterstitialNativeAdEntity branch. An entity of
        // that class falls through every test and nothing is shown.
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSpfiveManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfiveAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfiveManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  ApplovinInterstitialAdEntity");
            // This Placement variant forwards the placement string to AppLovin. The WithType
            // variant calls showAd(null) without it.
            AppLovinInterstitialSpfiveAdManager.instance().showAdWithPlacement(null, placement);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfiveAdManager.instance().showRewardedAdWithPlacement(placement);
        }
    }
    /**
     * Looks up the Spfive cache by placement. When the cache is empty it only starts a reload. No
     * callback exists here, so the caller is never told that nothing was shown.
     */
    public void showRewardedSpfiveAdWithType(String placement) {
        LogUtils.log("centermanager showRewardedSpfiveAdWithType call: " + placement);
        AdEntity adEntity = getRewardedSpfiveAdCache(placement);
        if (adEntity == null) {
            // The reload is asynchronous as far as this method is concerned. The ad is not shown
            // in this call, and a later call must ask again.
            retryRewardedSpfiveAdLoad(placement);
        } else if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  admob AdmobAdEntity");
            RewardedAdSpfiveManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfiveAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfiveManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  ApplovinInterstitialAdEntity");
            // No placement reaches AppLovin on this path, unlike the Placement and
            // PlacementAndType variants.
            AppLovinInterstitialSpfiveAdManager.instance().showAd(null);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfiveAdManager.instance().showRewardedAd();
        }
    }

    /**
     * The cache key is placement, but the AppLovin branches receive type as their placement. The
     * two strings can therefore differ: one selects the cached entity, the other labels the
     * AppLovin show. The log tags inside the branches read WithType, the same as the method above.
     */
    public void showRewardedSpfiveAdWithPlacementAndType(String placement, String type, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpfiveAdWithPlacementAndType call: " + placement);
        AdEntity adEntity = getRewardedSpfiveAdCache(placement);
        if (adEntity == null) {
            // 广告为空, 进行广告的加载
            if (callback != null) {
                // The failure is reported before the reload starts. A callback that immediately
                // asks to show again will therefore still find an empty cache.
                callback.showFailed();
            }
            retryRewardedSpfiveAdLoad(placement);
        } else if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  admob AdmobAdEntity");
            RewardedAdSpfiveManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfiveAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfiveManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  ApplovinInterstitialAdEntity");
            // type, not placement, is what AppLovin sees here.
            AppLovinInterstitialSpfiveAdManager.instance().showAdWithPlacement(null, type);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfiveAdManager.instance().showRewardedAdWithPlacement(type);
        }
    }

    /**
     * This behaves the same as showRewardedSpfiveAdWithPlacementAndType. The only difference is
     * the callback type it accepts.
     */
    public void showRewardedSpfiveAdWithPlacementAndTypeCallback(String placement, String type, RewardedSpfiveShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpfiveAdWithPlacementAndTypeCallback call: " + placement);
        AdEntity adEntity = getRewardedSpfiveAdCache(placement);
        if (adEntity == null) {
            // 广告为空, 进行广告的加载
            if (callback != null) {
                callback.showFailed();
            }
            retryRewardedSpfiveAdLoad(placement);
        } else if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  admob AdmobAdEntity");
            RewardedAdSpfiveManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfiveAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfiveManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfiveAdManager.instance().showAdWithPlacement(null, type);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfiveAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfiveAdManager.instance().showRewardedAdWithPlacement(type);
        }
    }

    // Rewarded_Spfour
    public interface RewardedSpfourShowCallback {
        /**
         * This is the failure hook for showRewardedSpfourAdWithPlacementAndTypeCallback. It is
         * invoked only on a cache miss.
         */
        void showFailed();
    }
    /**
     * The caller supplies the entity. A null entity is logged and nothing else happens. Unlike the
     * Spfive family, this family also handles AdmobInterstitialNativeAdEntity.
     */
    public void showRewardedSpfourAd(AdEntity adEntity) {
        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSpfourAd  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSpfourAd  start  entity is null ");
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAd  admob AdmobAdEntity");
            RewardedAdSpfourManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAd  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAd  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfourManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAd  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfourAdManager.instance().showAd(null);
        } else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAd  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAd  InterstitialNativeActivity");
            // This starts an activity from mainActivity. That field is not assigned anywhere in
            // this class, so it must be set before this branch runs.
            InterstitialNativeActivity.start(mainActivity, 9);
            // The show type is recorded right after the activity is started. All four Spfour
            // native branches use the same pair of values, so changing one means changing all of
            // them.
            setInterShowAdType(4);
        }
    }

    /**
     * This is the same as showRewardedSpfourAd, except that the placement string is forwarded to
     * both AppLovin managers.
     */
    public void showRewardedSpfourAdWithPlacement(AdEntity adEntity, String placement) {
        if (adEntity != null) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  start  entity = " + adEntity);
        } else {
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  start  entity is null ");
        }
        if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  admob AdmobAdEntity");
            RewardedAdSpfourManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfourManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  ApplovinInterstitialAdEntity");
            // Only the AppLovin managers take the placement. The Admob managers are called the
            // same way whatever the placement.
            AppLovinInterstitialSpfourAdManager.instance().showAdWithPlacement(null, placement);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfourAdManager.instance().showRewardedAdWithPlacement(placement);
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithPlacement  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 9);
            setInterShowAdType(4);
        }
    }

    /**
     * Looks up the Spfour cache by placement and reloads on a miss, with no notice to the caller.
     * The AppLovin branches show without any placement.
     */
    public void showRewardedSpfourAdWithType(String placement) {
        LogUtils.log("centermanager showRewardedSpfourAdWithType call: " + placement);
        AdEntity adEntity = getRewardedSpfourAdCache(placement);
        if (adEntity == null) {
            // The reload uses the same placement key that the lookup missed on.
            retryRewardedSpfourAdLoad(placement);
        } else if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  admob AdmobAdEntity");
            RewardedAdSpfourManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfourManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfourAdManager.instance().showAd(null);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 9);
            setInterShowAdType(4);
        }
    }

    /**
     * The cache lookup uses placement, and the AppLovin shows use type. The callback is the shared
     * RewardedShowCallback, not RewardedSpfourShowCallback.
     */
    public void showRewardedSpfourAdWithPlacementAndType(String placement, String type, RewardedShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpfourAdWithPlacementAndType call: " + placement);
        AdEntity adEntity = getRewardedSpfourAdCache(placement);
        if (adEntity == null) {
            // 广告为空, 进行广告的加载
            if (callback != null) {
                callback.showFailed();
            }
            // Runs after showFailed, so the reload starts even if the callback throws nothing and
            // returns at once.
            retryRewardedSpfourAdLoad(placement);
        } else if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  admob AdmobAdEntity");
            RewardedAdSpfourManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfourManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfourAdManager.instance().showAdWithPlacement(null, type);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfourAdManager.instance().showRewardedAdWithPlacement(type);
        }  else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  InterstitialNativeActivity");
            // Neither placement nor type reaches the native activity. It always starts with the
            // same fixed argument.
            InterstitialNativeActivity.start(mainActivity, 9);
            setInterShowAdType(4);
        }
    }

    /**
     * This is the same as showRewardedSpfourAdWithPlacementAndType except for the callback type.
     * Keep the branches of the two methods in step when adding an entity class.
     */
    public void showRewardedSpfourAdWithPlacementAndTypeCallback(String placement, String type, RewardedSpfourShowCallback callback) {
        LogUtils.log("centermanager showRewardedSpfourAdWithPlacementAndTypeCallback call: " + placement);
        AdEntity adEntity = getRewardedSpfourAdCache(placement);
        if (adEntity == null) {
            // 广告为空, 进行广告的加载
            if (callback != null) {
                // A null callback is allowed and simply skipped. The reload still happens.
                callback.showFailed();
            }
            retryRewardedSpfourAdLoad(placement);
        } else if (adEntity instanceof AdmobAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  admob AdmobAdEntity");
            RewardedAdSpfourManager.instance().showRewardedAd();
        } else if (adEntity instanceof FacebookAdEntity) {
            // Facebook ads are not shown here
        } else if (adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfourAdManager.instance().showRewardedAd();
        } else if (adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfourManager.instance().show(null);
        } else if (adEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinInterstitialAdEntity");
            // type is forwarded as the AppLovin placement, matching the other PlacementAndType
            // methods.
            AppLovinInterstitialSpfourAdManager.instance().showAdWithPlacement(null, type);
        }
        else if (adEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfourAdManager.instance().showRewardedAdWithPlacement(type);
        }  else if (adEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  InterstitialNativeActivity");
            InterstitialNativeActivity.start(mainActivity, 9);
            setInterShowAdType(4);
        }
    }

}
