package com.vt.lib.adcenter;

import android.app.Activity;
import android.widget.LinearLayout;
import com.google.android.gms.internal.ads.l;
import com.vt.lib.adcenter.activity.InterstitialNativeActivity;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpecificManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpfourManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSponeManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpthreeManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSptwoManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalStandardManager;
import com.vt.lib.adcenter.admob.RewardedAdSpecificManager;
import com.vt.lib.adcenter.admob.RewardedAdSpfourManager;
import com.vt.lib.adcenter.admob.RewardedAdSponeManager;
import com.vt.lib.adcenter.admob.RewardedAdSpthreeManager;
import com.vt.lib.adcenter.admob.RewardedAdSptwoManager;
import com.vt.lib.adcenter.admob.RewardedAdStandardManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpecificAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpfourAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSponeAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpthreeAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSptwoAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialStandardAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpecificAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpfourAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSponeAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpthreeAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSptwoAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialStandardAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpecificAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpfourAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSponeAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpthreeAdManager;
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
import com.vt.lib.adcenter.utils.LogUtils;

/**
 * Routes a show request for each rewarded slot to the ad manager that matches the class of that
 * slot's cached entity. Each show method returns on the first instanceof check that matches. If
 * one entity class extends another, the earlier check wins, so reordering the branches changes
 * which manager shows the ad.
 */
public class AdCenterManager {


    /**
     * Every show method in this class takes this type. The per-slot callback interfaces below
     * share its single showFailed method but are not used by these show methods.
     */
    public interface RewardedShowCallback {
        void showFailed();
    }

    public interface RewardedStandardShowCallback {
        void showFailed();
    }

    public interface RewardedSolidShowCallback {
        void showFailed();
    }

    public interface RewardedSpecificShowCallback {
        void showFailed();
    }

    public interface RewardedSponeShowCallback {
        void showFailed();
    }

    public interface RewardedSptwoShowCallback {
        void showFailed();
    }

    public interface RewardedSpthreeShowCallback {
        void showFailed();
    }

    public interface RewardedSpfourShowCallback {
        void showFailed();
    }

    public interface RewardedSpfiveShowCallback {
        void showFailed();
    }

    public interface RewardedSpsixShowCallback {
        void showFailed();
    }


    /**
     * Shows the Spfour rewarded slot for rewardedtype. The rewardedtype only selects the cache
     * entry and the reload. The manager calls that follow take no type.
     */
    public void showRewardedSpfourAdWithType(String rewardedtype, RewardedShowCallback rewardedShowCallback) {


        l.p("centermanager showRewardedSpfourAdWithType call: ", rewardedtype);
        AdEntity cacheEntity = getRewardedSpfourAdCache(rewardedtype);

        // On a miss the caller hears showFailed first, then a reload is requested so a later call
        // can find an entry.
        if (null == cacheEntity) {
            if (null != rewardedShowCallback) {
                rewardedShowCallback.showFailed();
            }
            retryRewardedSpfourAdLoad(rewardedtype);
            return;
        }

        if (cacheEntity instanceof AdmobAdEntity) {

            LogUtils.log("centermanager  showRewardedSpfourAdWithType  admob AdmobAdEntity");

            RewardedAdSpfourManager.instance().showRewardedAd();
            return;
        }
        if (cacheEntity instanceof FacebookAdEntity) {
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialAdEntity) {

            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobInterstitialAdEntity");

            RewardedInterstitialSpfourAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfourManager.instance().show(null);
            return;
        }
        if (cacheEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfourAdManager.instance().showAd(null);
            return;
        }

        if (cacheEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfourAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpfourAdWithType  InterstitialNativeActivity");
            // 9 is the Spfour value in the per-slot table of ints passed to
            // InterstitialNativeActivity.start.
            InterstitialNativeActivity.start(mainActivity, 9);
            setInterShowAdType(4);
        }


    }

    /**
     * Shows the Sptwo rewarded slot. Its dispatch order matches the Spfour method, and it records
     * a show type only on the native path.
     */
    public void showRewardedSptwoAdWithType(String rewardedtype, RewardedShowCallback rewardedShowCallback) {


        l.p("centermanager showRewardedSptwoAdWithType call: ", rewardedtype);
        AdEntity cacheEntity = getRewardedSptwoAdCache(rewardedtype);

        if (null == cacheEntity) {
            if (null != rewardedShowCallback) {
                rewardedShowCallback.showFailed();
            }
            retryRewardedSptwoAdLoad(rewardedtype);
            return;
        }

        if (cacheEntity instanceof AdmobAdEntity) {

            LogUtils.log("centermanager  showRewardedSptwoAdWithType  admob AdmobAdEntity");

            RewardedAdSptwoManager.instance().showRewardedAd();
            return;
        }
        if (cacheEntity instanceof FacebookAdEntity) {
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialAdEntity) {

            LogUtils.log("centermanager  showRewardedSptwoAdWithType  AdmobInterstitialAdEntity");

            RewardedInterstitialSptwoAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSptwoManager.instance().show(null);
            return;
        }
        if (cacheEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSptwoAdManager.instance().showAd(null);
            return;
        }

        if (cacheEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSptwoAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSptwoAdWithType  InterstitialNativeActivity");
            // 8 is the Sptwo value in the same per-slot table.
            InterstitialNativeActivity.start(mainActivity, 8);
            setInterShowAdType(4);
        }


    }

    /**
     * Shows the Standard rewarded slot. Its dispatch order matches the Spfour method, and it
     * records a show type only on the native path.
     */
    public void showRewardedStandardAdWithType(String rewardedtype, RewardedShowCallback rewardedShowCallback) {


        l.p("centermanager showRewardedStandardAdWithType call: ", rewardedtype);
        AdEntity cacheEntity = getRewardedStandardAdCache(rewardedtype);

        if (null == cacheEntity) {
            if (null != rewardedShowCallback) {
                rewardedShowCallback.showFailed();
            }
            retryRewardedStandardAdLoad(rewardedtype);
            return;
        }

        if (cacheEntity instanceof AdmobAdEntity) {

            LogUtils.log("centermanager  showRewardedStandardAdWithType  admob AdmobAdEntity");

            RewardedAdStandardManager.instance().showRewardedAd();
            return;
        }
        if (cacheEntity instanceof FacebookAdEntity) {
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialAdEntity) {

            LogUtils.log("centermanager  showRewardedStandardAdWithType  AdmobInterstitialAdEntity");

            RewardedInterstitialStandardAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalStandardManager.instance().show(null);
            return;
        }
        if (cacheEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialStandardAdManager.instance().showAd(null);
            return;
        }

        if (cacheEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedStandardAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedStandardAdWithType  InterstitialNativeActivity");
            // 7 is the Standard value in the same per-slot table.
            InterstitialNativeActivity.start(mainActivity, 7);
            setInterShowAdType(4);
        }


    }


    /**
     * Specific, Spone and Spthree record a show type on the AdMob paths: 1 for a rewarded ad, 3
     * for a rewarded interstitial, 2 for a normal interstitial and 4 for the native interstitial.
     * The AppLovin paths record none. Standard, Sptwo and Spfour record only the 4 on their native
     * path.
     */
    public void showRewardedSpecificAdWithType(String rewardedtype, RewardedShowCallback rewardedShowCallback) {


        l.p("centermanager showRewardedSpecificAdWithType call: ", rewardedtype);
        AdEntity cacheEntity = getRewardedSpecificAdCache(rewardedtype);

        // showFailed is called only on a cache miss, and only when the callback is not null. It
        // runs before the reload for the same type is requested. A matched entity, a
        // FacebookAdEntity or an unmatched class all return without calling it.
        if (null == cacheEntity) {
            if (null != rewardedShowCallback) {
                rewardedShowCallback.showFailed();
            }
            retryRewardedSpecificAdLoad(rewardedtype);
            return;
        }

        if (cacheEntity instanceof AdmobAdEntity) {

            LogUtils.log("centermanager  showRewardedSpecificAdWithType  admob AdmobAdEntity");

            RewardedAdSpecificManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }
        // A FacebookAdEntity returns here with nothing shown and no callback, the same as in every
        // other show method.
        if (cacheEntity instanceof FacebookAdEntity) {
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialAdEntity) {

            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobInterstitialAdEntity");

            RewardedInterstitialSpecificAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }


        if (cacheEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpecificManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }
        if (cacheEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpecificAdManager.instance().showAd(null);
            return;
        }

        if (cacheEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpecificAdManager.instance().showRewardedAd();
            return;
        }


        // This is the last branch and has no return. An entity that matches none of the classes
        // leaves the method with no show, no callback and no reload.
        if (cacheEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpecificAdWithType  AdmobInterstitialNativeAdEntity");
            // Each slot passes its own int to InterstitialNativeActivity.start: Specific 4, Spone
            // 5, Spthree 6, Standard 7, Sptwo 8, Spfour 9.
            InterstitialNativeActivity.start(mainActivity, 4);
            // The activity is started before the show type is recorded. Both steps run on this
            // path regardless of slot.
            setInterShowAdType(4);
        }


    }

    /**
     * Shows the Spone rewarded slot. It records the same show types as the Specific method for
     * each AdMob entity class.
     */
    public void showRewardedSponeAdWithType(String rewardedtype, RewardedShowCallback rewardedShowCallback) {


        l.p("centermanager showRewardedSponeAdWithType call: ", rewardedtype);
        AdEntity cacheEntity = getRewardedSponeAdCache(rewardedtype);

        if (null == cacheEntity) {
            if (null != rewardedShowCallback) {
                rewardedShowCallback.showFailed();
            }
            retryRewardedSponeAdLoad(rewardedtype);
            return;
        }

        if (cacheEntity instanceof AdmobAdEntity) {

            LogUtils.log("centermanager  showRewardedSponeAdWithType  admob AdmobAdEntity");

            RewardedAdSponeManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }
        if (cacheEntity instanceof FacebookAdEntity) {
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialAdEntity) {

            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobInterstitialAdEntity");

            RewardedInterstitialSponeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }


        if (cacheEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSponeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }
        if (cacheEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSponeAdManager.instance().showAd(null);
            return;
        }

        if (cacheEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSponeAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSponeAd  InterstitialNativeActivity");
            // 5 is the Spone value in the same per-slot table.
            InterstitialNativeActivity.start(mainActivity, 5);
            setInterShowAdType(4);
        }


    }

    /**
     * Shows the Spthree rewarded slot. It records the same show types as the Specific method for
     * each AdMob entity class.
     */
    public void showRewardedSpthreeAdWithType(String rewardedtype, RewardedShowCallback rewardedShowCallback) {


        l.p("centermanager showRewardedSpthreeAdWithType call: ", rewardedtype);
        AdEntity cacheEntity = getRewardedSpthreeAdCache(rewardedtype);

        if (null == cacheEntity) {
            if (null != rewardedShowCallback) {
                rewardedShowCallback.showFailed();
            }
            retryRewardedSpthreeAdLoad(rewardedtype);
            return;
        }

        if (cacheEntity instanceof AdmobAdEntity) {

            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  admob AdmobAdEntity");

            RewardedAdSpthreeManager.instance().showRewardedAd();
            setInterShowAdType(1);
            return;
        }
        if (cacheEntity instanceof FacebookAdEntity) {
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialAdEntity) {

            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobInterstitialAdEntity");

            RewardedInterstitialSpthreeAdManager.instance().showRewardedAd();
            setInterShowAdType(3);
            return;
        }


        if (cacheEntity instanceof AdmobNormalInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpthreeManager.instance().show(null);
            setInterShowAdType(2);
            return;
        }
        if (cacheEntity instanceof ApplovinInterstitialAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpthreeAdManager.instance().showAd(null);
            return;
        }

        if (cacheEntity instanceof ApplovinRewardedAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpthreeAdManager.instance().showRewardedAd();
            return;
        }


        if (cacheEntity instanceof AdmobInterstitialNativeAdEntity) {
            LogUtils.log("centermanager  showRewardedSpthreeAdWithType  InterstitialNativeActivity");
            // 6 is the Spthree value in the same per-slot table.
            InterstitialNativeActivity.start(mainActivity, 6);
            setInterShowAdType(4);
        }


    }


    /**
     * Host activity passed to InterstitialNativeActivity.start. It is read only in the native
     * branches, at show time, so its value at that moment is what the activity is started from.
     */
    private Activity mainActivity;


    /**
     * All the AdCenterRewarded*AdListener interfaces below declare these same six methods with the
     * same signatures. A change to one does not carry over to the others.
     */
    public interface AdCenterRewardedAdListener {

        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onUserEarnedReward(int status);
    }

    public interface AdCenterRewardedIndependAdListener {

        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onUserEarnedReward(int status);
    }

    public interface AdCenterRewardedStandardAdListener {

        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onUserEarnedReward(int status);
    }

    public interface AdCenterRewardedSolidAdListener {

        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onUserEarnedReward(int status);
    }

    public interface AdCenterRewardedSpecificAdListener {

        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onUserEarnedReward(int status);
    }

    public interface AdCenterRewardedSponeAdListener {

        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onUserEarnedReward(int status);
    }

    public interface AdCenterRewardedSptwoAdListener {

        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onUserEarnedReward(int status);
    }

    public interface AdCenterRewardedSpthreeAdListener {

        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onUserEarnedReward(int status);
    }

    public interface AdCenterRewardedSpfourAdListener {

        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onUserEarnedReward(int status);
    }

    public interface AdCenterRewardedSpfiveAdListener {

        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onUserEarnedReward(int status);
    }

    public interface AdCenterRewardedSpsixAdListener {

        void onRewardedAdLoading();

        void onRewardedAdLoaded(AdEntity adEntity);

        void onRewardedAdFailedToLoad();

        void onAdShow();

        void onRewardedAdClosed();

        void onUserEarnedReward(int status);
    }

    /**
     * AppStatusListener.onResume takes no argument. NativeAheadLoadCallBack.onResume below
     * receives the Activity.
     */
    public interface AppStatusListener {
        void onResume();
    }

    public interface NativeAheadLoadCallBack {
        void onResume(Activity activity);
    }

    /**
     * Both outcomes hand back the container the native ad was meant for, so the caller can act on
     * it in either case.
     */
    public interface NativeAdCallback {
        void loadFail(LinearLayout adContainer);

        void loadSuccess(LinearLayout adContainer);
    }

}
