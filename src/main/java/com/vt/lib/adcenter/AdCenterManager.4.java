package com.vt.lib.adcenter;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.vt.lib.adcenter.admob.AdaptiveNativeBannersAd;
import com.vt.lib.adcenter.admob.AppOpenAdsManager;
import com.vt.lib.adcenter.admob.NativeAdLoader;
import com.vt.lib.adcenter.applovin.ApplovinBannersAd;
import com.vt.lib.adcenter.applovin.ApplovinMRECsAd;
import com.vt.lib.adcenter.applovin.ApplovinNativeAdLoader;
import com.vt.lib.adcenter.entity.AdCenterDataEntity;
import com.vt.lib.adcenter.entity.AdData;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AppOpenNativeData;
import com.vt.lib.adcenter.facebook.FacebookNativeAdLoader;
import com.vt.lib.adcenter.utils.LogUtils;
import com.vt.lib.adcenter.view.ApplovinNativeAdView;
import com.vt.lib.adcenter.view.CustomBannerNativeAdView;
import com.vt.lib.adcenter.view.CustomBigNativeAdView;
import com.vt.lib.adcenter.view.FacebookNativeAdView;
import com.vt.lib.adcenter.view.MVMBigNativeAdView;
import com.vt.lib.adcenter.view.MVMMainNativeAdView;
import com.vt.lib.adcenter.view.MVMSmallNativeAdView;
import com.vt.lib.adcenter.view.MVMTempNativeAdView;
import com.vt.lib.adcenter.view.NativeAdView;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is the central entry point for ad configuration, preloaded native-ad caches,
 * per-placement rotation indexes and delayed rewarded-ad display. initAdMob must run before any
 * method that touches mApplication.
 */
public class AdCenterManager {
    private Application mApplication;
    private Activity mainActivity;
    private boolean isOpenAdShowing = false;
    /**
     * These timeouts are held in seconds. getNativeAdTimeout and getInterstitialAdTimeout convert
     * them to milliseconds, for example 15 gives 15000 and 20 gives 20000.
     */
    private long nativeAdTimeout = 15;
    private long interstitialAdTimeout = 20;
    /**
     * The cache maps type + adId strings to preloaded AdMob native ads and is drained by
     * getAdmobNativeAdCache.
     */
    private Map<String, NativeAd> mAdmobNativeAdCache = new HashMap<>();

    AppStatusListener appStatusListener;

    private int currentRewardedSpecificIndex = 0;

    private NativeAd appOpenNativeAdCache;
    private NativeAd interstitialSpecificNativeAdCache;
    private NativeAd interstitialSpfourNativeAdCache;
    private NativeAd interstitialSponeNativeAdCache;
    private NativeAd interstitialSpthreeNativeAdCache;
    private NativeAd interstitialSptwoNativeAdCache;
    private NativeAd interstitialStandardNativeAdCache;
    private AppOpenNativeData mAppOpenNativeData;
    private AppOpenAdsManager.OpenAdsListener mOpenAdsListener;
    private AdEntity mRewardedAdEntity;
    private AdEntity mRewardedIndependAdEntity;
    private AdEntity mRewardedSolidAdEntity;
    private AdEntity mRewardedSpecificAdEntity;
    private AdEntity mRewardedSpfiveAdEntity;
    private AdEntity mRewardedSpfourAdEntity;
    private AdEntity mRewardedSponeAdEntity;
    private AdEntity mRewardedSpsixAdEntity;
    private AdEntity mRewardedSpthreeAdEntity;
    private AdEntity mRewardedSptwoAdEntity;
    private AdEntity mRewardedStandardAdEntity;
    private int currentRewardedIndex = 0;
    private long maxAppOpenAvailableShowDuration = 7L;
    private int currentRewardedIndependIndex = 0;
    private int currentRewardedStandardIndex = 0;
    private int currentRewardedSolidIndex = 0;
    private int currentRewardedSponeIndex = 0;
    private int currentRewardedSptwoIndex = 0;
    private int currentRewardedSpthreeIndex = 0;
    private int currentRewardedSpfourIndex = 0;
    private int currentRewardedSpfiveIndex = 0;
    private int currentRewardedSpsixIndex = 0;
    private int currentInterstitialIndex = 0;
    private int rewardedPrepareLoadingBg = 0;
    /**
     * Seconds; read back unconverted through getRewardedInterstitialLoadingDuration.
     */
    private int mRewardedInterstitialLoadingSeconds = 3;
    private int mAppOpenNativeType = 1;
    private int mInterShowAdType = 1;

    /**
     * This method dispatches on the concrete AdData subtype and styleType to build and fill the
     * matching view. When adContainer is non-null, the view is appended to it after loading
     * starts.
     */
    private void startNativeAd(AdData adData, LinearLayout adContainer, NativeAdCallback callback) {
        // The AdMob branches take a preloaded ad from the cache when one exists. The cache hit
        // removes the entry, so each cached ad fills exactly one view.
        if (adData instanceof NativeAdLoader) {
            LogUtils.log("centermanager  startNativeAd  NativeAdLoader");
            NativeAdLoader mAdmobNativeAdLoader = (NativeAdLoader) adData;
            // Styles 3 and above are remapped to 0 when isMvmNeedNewAdStyle() returns false, so
            // they fall through to the default NativeAdView branch below. Style 0 and any
            // unmatched value also land there.
            if (mAdmobNativeAdLoader.getStyleType() >= 3 && !isMvmNeedNewAdStyle()) {
                mAdmobNativeAdLoader.setStyleType(0);
            }

            if (mAdmobNativeAdLoader.getStyleType() == 1) {
                CustomBigNativeAdView nativeAdView = new CustomBigNativeAdView(mApplication.getApplicationContext());
                // A null container means preloading. The view is flagged ahead-load and never
                // attached, and on a cache hit loadSuccess still receives the null container.
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    // The callback fires only on a cache hit. When the view falls back to
                    // loadAd(), this method never calls loadSuccess or loadFail, and loadFail is
                    // never called from here at all.
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            } else if (mAdmobNativeAdLoader.getStyleType() == 2) {
                CustomBannerNativeAdView nativeAdView = new CustomBannerNativeAdView(mApplication.getApplicationContext());
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            } else if (mAdmobNativeAdLoader.getStyleType() == 3) {
                MVMMainNativeAdView nativeAdView = new MVMMainNativeAdView(mApplication.getApplicationContext());
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            } else if (mAdmobNativeAdLoader.getStyleType() == 5) {
                MVMSmallNativeAdView nativeAdView = new MVMSmallNativeAdView(mApplication.getApplicationContext());
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            } else if (mAdmobNativeAdLoader.getStyleType() == 4) {
                MVMBigNativeAdView nativeAdView = new MVMBigNativeAdView(mApplication.getApplicationContext());
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            } else if (mAdmobNativeAdLoader.getStyleType() == 6) {
                MVMTempNativeAdView nativeAdView = new MVMTempNativeAdView(mApplication.getApplicationContext());
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            } else {
                NativeAdView nativeAdView = new NativeAdView(mApplication.getApplicationContext());
                if (adContainer == null) {
                    nativeAdView.setAheadLoad(true);
                }
                nativeAdView.setHeight(mAdmobNativeAdLoader.getHeight());
                nativeAdView.setNativeAdLoader(mAdmobNativeAdLoader);
                NativeAd adCache = getAdmobNativeAdCache(mAdmobNativeAdLoader.getType(),
                        mAdmobNativeAdLoader.getNativeAdIdOne());
                if (adCache != null) {
                    LogUtils.log("admob native cache, load local cache");
                    nativeAdView.populateNativeAd(adCache);
                    if (callback != null) {
                        callback.loadSuccess(adContainer);
                    }
                } else {
                    LogUtils.log("admob native cache, load remote ad");
                    nativeAdView.loadAd();
                }
                if (adContainer != null) {
                    adContainer.addView(nativeAdView);
                }

            }
        } else if (adData instanceof FacebookNativeAdLoader) {
            LogUtils.log("centermanager  startNativeAd  FacebookNativeAdLoader");
            FacebookNativeAdView facebookNativeAdView = new FacebookNativeAdView(mApplication.getApplicationContext());
            FacebookNativeAdLoader facebookNativeAdLoader = (FacebookNativeAdLoader) adData;
            facebookNativeAdView.setFacebookNativeAdLoader(facebookNativeAdLoader);
            facebookNativeAdView.setHeight(facebookNativeAdLoader.getHeight());
            facebookNativeAdView.loadAd();
            if (adContainer != null) {
                adContainer.addView(facebookNativeAdView);
            }

        } else if (adData instanceof ApplovinNativeAdLoader) {
            LogUtils.log("centermanager  startNativeAd  ApplovinNativeAdLoader");
            ApplovinNativeAdView facebookNativeAdView = new ApplovinNativeAdView(mApplication.getApplicationContext());
            ApplovinNativeAdLoader facebookNativeAdLoader = (ApplovinNativeAdLoader) adData;
            facebookNativeAdView.setFacebookNativeAdLoader(facebookNativeAdLoader);
            facebookNativeAdView.setHeight(facebookNativeAdLoader.getHeight());
            // mainActivity is passed through as it stands, so it is null here if no activity has
            // been stored on this manager.
            facebookNativeAdView.loadAd(mainActivity);
            if (adContainer != null) {
                adContainer.addView(facebookNativeAdView);
            }
        } else if (adData instanceof AdaptiveNativeBannersAd) {
            LogUtils.log("centermanager  startNativeAd  AdaptiveNativeBannersAd");
        
            AdaptiveNativeBannersAd adaptiveNativeBannersAd = (AdaptiveNativeBannersAd) adData;
            if (adContainer != null) {
                adaptiveNativeBannersAd.loadBannerAd(mainActivity, adContainer);
            } else {
                adaptiveNativeBannersAd.loadAheadBannerAd(mainActivity);
            }

        } else if (adData instanceof ApplovinBannersAd) {
            LogUtils.log("centermanager  startNativeAd  ApplovinBannersAd");
            ApplovinBannersAd bannersAd = (ApplovinBannersAd) adData;
            if (adContainer != null) {
                bannersAd.loadBannerAd(mainActivity, adContainer);
            } else {
                bannersAd.loadAheadBannerAd(mainActivity);
            }
        } else if (adData instanceof ApplovinMRECsAd) {
            LogUtils.log("centermanager  startNativeAd  ApplovinMRECsAd");
            ApplovinMRECsAd mrecsAd = (ApplovinMRECsAd) adData;
            if (adContainer != null) {
                mrecsAd.loadMRECAd(mainActivity, adContainer);
            } else {
                mrecsAd.loadAheadMRECAd(mainActivity);
            }
        } else {
            LogUtils.log("centermanager  startNativeAd  other !!!!!!!");
        }
    }

    /**
     * Schedules the open-ad timeout on the current thread. The delay is in milliseconds.
     */
    private void timeOutOperate(long timeAdShowLimit) {
        // The handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. The runnable is never removed and always fires
        // after timeAdShowLimit milliseconds.
        Handler adShowHandler = new Handler(Looper.myLooper());
        adShowHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("adcenter  AppOpenAdsManager time arrive timeAdShowLimit = " + timeAdShowLimit);
                // The timeout acts only if no open ad is showing at that moment. It closes with
                // false, while closeOpenAdsOpt closes with true.
                if (!isOpenAdShowing()) {
                    // The interstitial index is reset before the listener is told, so a listener
                    // that starts another interstitial sees the reset index.
                    resetInterstitialIndex();
                    AppOpenAdsManager.instance().timeOutDo();
                    if (mOpenAdsListener != null) {
                        mOpenAdsListener.closeAds(false);
                    }
                }
            }
        }, timeAdShowLimit);
    }

    public void addInterstitialIndex() {
        // The index counters only ever increase in this class. Apart from resetInterstitialIndex,
        // nothing here sets them back to zero.
        currentInterstitialIndex++;
    }

    public void addRewardedIndependIndex() {
        currentRewardedIndependIndex++;
    }

    public void addRewardedIndex() {
        currentRewardedIndex++;
    }

    public void addRewardedSolidIndex() {
        currentRewardedSolidIndex++;
    }

    public void addRewardedSpfiveIndex() {
        currentRewardedSpfiveIndex++;
    }

    public void addRewardedSpfourIndex() {
        currentRewardedSpfourIndex++;
    }

    public void addRewardedSponeIndex() {
        currentRewardedSponeIndex++;
    }

    public void addRewardedSpsixIndex() {
        currentRewardedSpsixIndex++;
    }

    public void addRewardedSpthreeIndex() {
        currentRewardedSpthreeIndex++;
    }

    public void addRewardedSptwoIndex() {
        currentRewardedSptwoIndex++;
    }

    public void addRewardedStandardIndex() {
        currentRewardedStandardIndex++;
    }

    public void closeOpenAdsOpt() {
        // The listener is copied to a local first, so the null check and the call use the same
        // reference even if the field is replaced in between.
        AppOpenAdsManager.OpenAdsListener listener = mOpenAdsListener;
        if (listener != null) {
            listener.closeAds(true);
        }
    }

    public void delayShowRewardedAd(long delayMillis) {
        // new Handler() binds to the calling thread's Looper. The entity field is read when the
        // runnable runs, not when it is scheduled, so a later assignment wins. A null entity is
        // skipped silently.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedAdEntity != null) {
                    showRewardedAd(mRewardedAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the independ entity.
     */
    public void delayShowRewardedIndependAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedIndependAdEntity != null) {
                    showRewardedIndependAd(mRewardedIndependAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the solid entity.
     */
    public void delayShowRewardedSolidAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSolidAdEntity != null) {
                    showRewardedSolidAd(mRewardedSolidAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the specific entity.
     */
    public void delayShowRewardedSpecificAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSpecificAdEntity != null) {
                    showRewardedSpecificAd(mRewardedSpecificAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the spfive entity.
     */
    public void delayShowRewardedSpfiveAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSpfiveAdEntity != null) {
                    showRewardedSpfiveAd(mRewardedSpfiveAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the spfour entity.
     */
    public void delayShowRewardedSpfourAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSpfourAdEntity != null) {
                    showRewardedSpfourAd(mRewardedSpfourAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the spone entity.
     */
    public void delayShowRewardedSponeAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSponeAdEntity != null) {
                    showRewardedSponeAd(mRewardedSponeAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the spsix entity.
     */
    public void delayShowRewardedSpsixAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSpsixAdEntity != null) {
                    showRewardedSpsixAd(mRewardedSpsixAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the spthree entity.
     */
    public void delayShowRewardedSpthreeAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSpthreeAdEntity != null) {
                    showRewardedSpthreeAd(mRewardedSpthreeAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the sptwo entity.
     */
    public void delayShowRewardedSptwoAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedSptwoAdEntity != null) {
                    showRewardedSptwoAd(mRewardedSptwoAdEntity);
                }
            }
        }, delayMillis);
    }

    /**
     * Same scheduling rule as delayShowRewardedAd, applied to the standard entity.
     */
    public void delayShowRewardedStandardAd(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRewardedStandardAdEntity != null) {
                    showRewardedStandardAd(mRewardedStandardAdEntity);
                }
            }
        }, delayMillis);
    }

    public int dpToPX(int dp) {
        // mApplication is set only by initAdMob, so calling this earlier throws a
        // NullPointerException.
        float density = mApplication.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative dp. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px, where plain truncation would
        // give 27.
        return (int) ((float) dp * density + 0.5F);
    }

    // Takes (and removes) a preloaded AdMob native ad keyed by type + ad id
    public NativeAd getAdmobNativeAdCache(String type, String adId) {
        // The key is type and adId concatenated as strings. A null part joins as the text "null".
        // A second call with the same pair returns null until the cache is filled again.
        if (mAdmobNativeAdCache.containsKey(type + adId)) {
            LogUtils.log("admob native cache, exist type = " + type + "\uff0cid = " + adId);
            return mAdmobNativeAdCache.remove(type + adId);
        }
        return null;
    }

    public NativeAd getAppOpenNativeAdCache() {
        return appOpenNativeAdCache;
    }

    public AppOpenNativeData getAppOpenNativeData() {
        return mAppOpenNativeData;
    }

    public int getAppOpenNativeType() {
        return mAppOpenNativeType;
    }

    public Application getApplication() {
        return mApplication;
    }

    public int getInterShowAdType() {
        return mInterShowAdType;
    }

    public long getInterstitialAdTimeout() {
        // The value is stored in seconds and returned in milliseconds: the default 20 becomes
        // 20000.
        return interstitialAdTimeout * 1000L;
    }

    public NativeAd getInterstitialSpecificNativeAdCache() {
        return interstitialSpecificNativeAdCache;
    }

    public NativeAd getInterstitialSpfourNativeAdCache() {
        return interstitialSpfourNativeAdCache;
    }

    public NativeAd getInterstitialSponeNativeAdCache() {
        return interstitialSponeNativeAdCache;
    }

    public NativeAd getInterstitialSpthreeNativeAdCache() {
        return interstitialSpthreeNativeAdCache;
    }

    public NativeAd getInterstitialSptwoNativeAdCache() {
        return interstitialSptwoNativeAdCache;
    }

    public NativeAd getInterstitialStandardNativeAdCache() {
        return interstitialStandardNativeAdCache;
    }

    public long getMaxAppOpenAvailableShowDuration() {
        // Unlike the timeout getters, this returns the stored value without conversion, so the
        // default is 7.
        return maxAppOpenAvailableShowDuration;
    }

    public long getNativeAdTimeout() {
        // The value is stored in seconds and returned in milliseconds: the default 15 becomes
        // 15000.
        return nativeAdTimeout * 1000L;
    }

    public int getRewardedInterstitialLoadingDuration() {
        // Returned as stored, in seconds, with a default of 3. Callers must convert it themselves.
        return mRewardedInterstitialLoadingSeconds;
    }

    public int getRewardedPrepareLoadingBg() {
        return rewardedPrepareLoadingBg;
    }

    /*Init AdCenter*/
    public void initAdCenterData(String jsonStr) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input, and that null is passed on unchanged.
        // Malformed JSON throws JsonSyntaxException before initAdCenterObject runs.
        AdCenterDataEntity configEntity = gson.fromJson(jsonStr, AdCenterDataEntity.class);
        initAdCenterObject(configEntity);

    }


    public void initAdMob(Application application) {
        LogUtils.log("centermanager initAdMob");
        // mApplication is stored before MobileAds.initialize because startNativeAd and dpToPX
        // dereference it. Every ad call must come after this method.
        mApplication = application;
        MobileAds.initialize(application, new AdCenterInitListener());

    }


    public int getWhiteColor() {
        if (mainActivity != null) {
            // Resources are read from mainActivity, so the result depends on that activity being
            // set.
            return mainActivity.getResources().getColor(R.color.white_color);
        } else {
            // With no activity, this returns 0, which as an ARGB color int is fully transparent
            // rather than white.
            return 0;
        }
    }

    /**
     * Exposed through getAppStatusListener. The field is package-private, so it is assigned inside
     * this package.
     */
    public interface AppStatusListener {
        void onResume();
    }

    public AppStatusListener getAppStatusListener() {
        return appStatusListener;
    }

    public int getRewardedSpecificIndex() {
        return currentRewardedSpecificIndex;
    }

    public void addRewardedSpecificIndex() {
        // Increments the counter read back by getRewardedSpecificIndex. Nothing in this class
        // resets it.
        currentRewardedSpecificIndex++;
    }

    /**
     * Invoked by startNativeAd only when an AdMob ad is served from the local cache. The container
     * argument is null during preloading.
     */
    public interface NativeAdCallback {

        void loadSuccess(LinearLayout adContainer);

        void loadFail(LinearLayout adContainer);

    }

}
