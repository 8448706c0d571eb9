/*
 * Loads and shows app open ads from an ordered list of ad unit ids, trying one id per attempt
 * until one loads, and handing control to AdCenterManager's next interstitial position when the
 * list runs out, the manager is switched off, or showing is no longer allowed. One shared instance
 * holds the cached ad, its load time and the show flags. startOpenAds, loadAdsWithShow and
 * loadAdsWithoutShow each refill the working list from idList before starting. fetchAd and
 * showAdIfAvailable call each other: a successful load may show, a failed load fetches the next
 * id, and a dismissed ad clears the cache and fetches again without showing. init must supply the
 * Application before any fetch, since every load uses it.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.AdRequestUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppOpenAdsManager {
    private static AppOpenAdsManager sInstance;

    private AppOpenAd appOpenAd = null;
    private String appOpenId;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private long loadTime = 0;
    private Activity currentActivity = null;//外界出入的最新activity，在splashActivity中finish掉
    /**
     * Static, and set true only when the SDK reports the ad on screen, then false again on
     * dismissal or show failure.
     */
    private static boolean isShowingAd = false;

    private List<String> idList = new ArrayList<>();//原始传入的列表，作用：能够再循环，重新load
    private List<String> loadIdList = new ArrayList<>();//每次请求的用来remove的列表，作用：最多请求一轮

    private Application app;
    private long timeAdShowLimit;//在splash中广告展示的有效时间限制
    private OpenAdsListener openAdsListener;

    private boolean isColdIn = false;// 冷启动
    private boolean isIgnoreLoad = false;// 忽略主动加载
    private long frequentTime;// 保存fetchAd时刻
    private boolean isCanShowAd = false;// 是否还允许能够展示广告，如果超时，广告即不展示
    private boolean isAdEnable = true;//广告开关

    /**
     * Its pending messages are cleared whenever the open ad flow ends, so nothing queued outlives
     * a finished flow.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public boolean isIgnoreLoad() {
        return isIgnoreLoad;
    }

    public void setIgnoreLoad(boolean ignoreLoad) {
        isIgnoreLoad = ignoreLoad;
    }

    /**
     * Request an ad.
     */
    public void fetchAd(final boolean isNeedShow) {
        // An empty list ends the round: each fetch removes one id, so once every id has failed,
        // control passes to the next interstitial position instead of starting over. A switched
        // off manager loads nothing and passes on the same way.
        if (!isAdEnable || ListUtil.isNullOrEmpty(loadIdList)) {
            LogUtils.log("adcenter  AppOpenAdsManager fetchAd loadIdList empty, restart load ad with isNeedShow=" + isNeedShow);
            mHandler.removeCallbacksAndMessages(null);//广告已经全部请求并被移除，清除待处理回调，然后继续到下一张
            isCanShowAd = false;
            AdCenterManager.getInstance().loadNextInterstitialAdPosition(isNeedShow);
            return;
        }
        // Calls within 200 ms of the last recorded fetch hand over to the next position without
        // touching loadIdList. Example: a fetch at t=1000 records 1000, and a call at t=1150 sees
        // 150 < 200 and is skipped. Skipped calls do not update frequentTime. A retry from the
        // catch block below runs at once, so it usually lands here.
        if (System.currentTimeMillis() - frequentTime < 200) {
            // 频繁调用
            LogUtils.log("adcenter  AppOpenAdsManager fetchAd frequent return");
            AdCenterManager.getInstance().loadNextInterstitialAdPosition(isNeedShow);
            return;
        } else {
            frequentTime = System.currentTimeMillis();
        }
        LogUtils.log("adcenter  AppOpenAdsManager fetchAd start isNeedShow = " + isNeedShow);
        // The cache is checked before an id is removed, so a fresh cached ad uses up no id. With
        // isNeedShow false it simply stays cached.
        if (isAdAvailable()) {//优先判断有无缓存，有则直接展示
            LogUtils.log("adcenter  AppOpenAdsManager fetchAd start isAdAvailable = true, isNeedShow=" + isNeedShow);
            if (isNeedShow) {
                showAdIfAvailable(true, true);
            }
            return;
        }

        // The head of the list is tried first, so idList order is priority order. Example: with
        // [A,B,C], A is tried and [B,C] remain. If A fails, B is tried, then C, and after C fails
        // the empty list hands over.
        appOpenId = loadIdList.remove(0);

        LogUtils.log("adcenter  AppOpenAdsManager fetchAd appOpenId = " + appOpenId + ", after remove, loadIdList size=" + loadIdList.size());
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Called when an app open ad has loaded.
                appOpenAd = ad;
                // Stored in milliseconds for the four hour age check in isAdAvailable.
                loadTime = (new Date()).getTime();
                LogUtils.log("adcenter  AppOpenAdsManager fetchAd onAdLoaded isNeedShow=" + isNeedShow + ", isShowingAd=" + isShowingAd);
                if (isNeedShow) {
                    // If another ad is already on screen, the new ad only stays cached.
                    if (!isShowingAd) {
                        // isFromLoad true means that if the show cannot happen, showAdIfAvailable
                        // does not start yet another fetch.
                        showAdIfAvailable(true, true);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                LogUtils.log("adcenter  AppOpenAdsManager fetchAd onAdFailedToLoad id = " + appOpenId + " error = " + loadAdError.getMessage());
                loadOpenMainNext(isNeedShow);
            }
        };

        AdRequest request = getAdRequest();
        try {
            // A synchronous exception from the load call is treated like a load failure and moves
            // on to the next id.
            AppOpenAd.load(app, appOpenId, request, loadCallback);
        } catch (Exception e) {
            LogUtils.log("!!!!!!! adcenter  AppOpenAdsManager fetchAd CRASH!!!! appOpenId = " + appOpenId);
            e.printStackTrace();
            loadOpenMainNext(isNeedShow);
        }
    }

    private void loadOpenMainNext(boolean isNeedShow) {
        fetchAd(isNeedShow);
    }

    private AdRequest getAdRequest() {
        return AdRequestUtils.createAdRequest();
    }

    /**
     * 设置广告id
     */
    public AppOpenAdsManager setAdIds(List<String> ids) {
        // Replaces the whole list. loadIdList is unchanged until a start method copies idList into
        // it.
        idList.clear();
        idList.addAll(ids);
        return this;
    }

    /**
     * 设置单个广告id
     */
    public AppOpenAdsManager addOneAdId(String id) {
        // Clears first, so this replaces the list with the single id rather than appending.
        idList.clear();
        idList.add(id);
        return this;
    }

    public AppOpenAdsManager init(Application application) {
        // Re-enables showing, so it undoes an earlier timeout as well as storing the Application
        // used by every load.
        isCanShowAd = true;//广告开关是否允许展示
        this.app = application;
        return this;
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // An ad stays usable for under four hours after loading. One loaded 3 h 59 min ago is
        // available, and one loaded 4 h ago is not.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = AdRequestUtils.currentTimeMillis() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // For numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms.
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    //空广告位|不新请求广告
    public void loadAdsWithoutShow(Activity activity) {
        LogUtils.log("adcenter  AppOpenAdsManager loadAdsWithoutShow");
        loadIdList.clear();
        loadIdList.addAll(idList);//原子列表被remove，还原成原本的顺序给下一个位置
        currentActivity = activity;
        // Loads into the cache only. An empty list or a switched off manager still hands over to
        // the next position, with isNeedShow false.
        fetchAd(false);
    }

    public void loadAdsWithShow(Activity activity) {
        LogUtils.log("adcenter  AppOpenAdsManager loadAdsWithShow");
        loadIdList.clear();
        loadIdList.addAll(idList);//原子列表被remove，还原成原本的顺序给下一个位置
        currentActivity = activity;
        fetchAd(true);
    }

    /**
     * Start the open ad flow, showing a cached ad or loading one.
     */
    public void startOpenAds(Activity activity, final boolean isNeedShow, long timeLimit, OpenAdsListener listener) {//保存设置的activity 的context 供后续显示
        LogUtils.log("adcenter  AppOpenAdsManager  startOpenAds  isNeedShow = " + isNeedShow);
        LogUtils.log("adcenter  AppOpenAdsManager  startOpenAds  idList size= " + idList.size());
        // With no ids, control passes on at once, and the activity, limit and listener are not
        // stored.
        if (ListUtil.isNullOrEmpty(idList)) {
            AdCenterManager.getInstance().loadNextInterstitialAdPosition(isNeedShow);
            return;
        }
        LogUtils.log("adcenter  AppOpenAdsManager  startOpenAds  activity = " + activity);
        currentActivity = activity;
        timeAdShowLimit = timeLimit;//超时时间设置
        openAdsListener = listener;
        // Reset so that a timeout from an earlier flow does not block this one.
        isCanShowAd = true;
        LogUtils.log("adcenter  AppOpenAdsManager  startOpenAds  start");
        loadIdList.clear();
        loadIdList.addAll(idList);//原子列表被remove，还原成原本的顺序给下一个位置
        // isFromLoad false lets showAdIfAvailable start fetchAd itself when nothing is cached.
        showAdIfAvailable(isNeedShow, false);
    }

    /**
     * 超时后，如果广告未在展示，广告将不再展示，且不会继续加载下一轮
     */
    public void timeOutDo() {
        // A timeout while an ad is on screen changes nothing. Otherwise the cleared list makes the
        // next fetchAd hand over, and a load that finishes later reaches showAdIfAvailable with
        // isCanShowAd false, which also hands over instead of showing.
        if (!isShowingAd) {
            LogUtils.log("adcenter  AppOpenAdsManager timeOutDo");
            loadIdList.clear();
            isCanShowAd = false;
        }
    }

    public void showAdIfAvailable(final boolean isNeedShow, final boolean isFromLoad) {
        boolean isInMain = AdCenterManager.getInstance().isInMain();
        LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable start isShowingAd=" + isShowingAd + ", isAdAvailable()=" + isAdAvailable() + ", isCanShowAd=" + isCanShowAd + ", isInMain=" + isInMain);
        // Only this failure (or the switch off) hands over to the next position. The main-screen
        // and hot-in checks below return without handing over.
        if (!isCanShowAd || !isAdEnable) {
            LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable, FAILED isCanShowAd=false");
            AdCenterManager.getInstance().loadNextInterstitialAdPosition(isNeedShow);
            return;
        }
        if (isInMain) {
            LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable, FAILED isInMain=true");
            return;
        }
        if (AdCenterManager.getInstance().isHotIn() && AdCenterManager.getInstance().isHotInAdShowed()) {
            LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable, FAILED hot in and already showed");
            return;
        }
        // Requires both a cached, unexpired ad and no ad currently on screen. Otherwise control
        // falls to the else branch.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable onAdDismissedFullScreenContent start");
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    isShowingAd = false;
                    AdCenterManager.getInstance().setOpenAdShowing(false);
                    // With a listener, the flow is closed and the caller notified. Without one, a
                    // current activity whose class name contains SplashActivity is finished.
                    if (openAdsListener != null) {
                        isCanShowAd = false;
                        mHandler.removeCallbacksAndMessages(null);
                        openAdsListener.closeAds(true);
                        LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable closeAds end");
                    } else if (currentActivity != null) {
                        if (currentActivity.getClass().getName().contains("SplashActivity")) {
                            currentActivity.finish();
                        }
                    }
                    // Prefetches without showing. If loadIdList is already empty, this hands over
                    // to the next position with isNeedShow false.
                    fetchAd(false);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable onAdFailedToShowFullScreenContent error = " + adError.getMessage());
                    // A failure to show is handled exactly like a dismissal: the cache is cleared,
                    // the caller is notified, and a prefetch starts.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable onAdShowedFullScreenContent");
                    // isShowingAd is set only here. The AdCenterManager flag was already set
                    // before show was called.
                    isShowingAd = true;
                    AdCenterManager.getInstance().setOpenAdShowing(true);
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            if (currentActivity != null) {
                // While the flag held in AdCenterManager says an open ad is showing, this returns
                // with the ad still cached and the callback already attached.
                if (AdCenterManager.getInstance().isOpenAdShowing()) {
                    LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable, FAILED, isOpenAdShowing=true");
                    return;
                }
                AdCenterManager.getInstance().setOpenAdShowing(true);
                // During a hot start, this marks the hot-in ad as shown, so later calls stop at
                // the hot-in check above.
                if (AdCenterManager.getInstance().isHotIn()) {
                    AdCenterManager.getInstance().setHotInAdShowed(true);
                }

                LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable, show AppOpenAd SUCCESS");
                appOpenAd.show(currentActivity);
            } else {
                // The ad stays cached. A registered listener is told closeAds(false) and the flow
                // is ended.
                LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable FAILED, currentActivity is null");
                if (openAdsListener != null) {
                    isCanShowAd = false;
                    mHandler.removeCallbacksAndMessages(null);
                    openAdsListener.closeAds(false);
                }
            }
        } else {
            // A call from startOpenAds starts a load when nothing is cached. A call from a load
            // callback does nothing, which keeps fetch and show from calling each other endlessly.
            if (!isFromLoad) {
                LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable isFromLoad  false");
                fetchAd(isNeedShow);
            } else {
                LogUtils.log("adcenter  AppOpenAdsManager showAdIfAvailable isFromLoad  true");
            }
        }
    }


    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OpenAdsListener {
        /**
         * true after the ad is dismissed or fails to show; false when there was no activity to
         * show it on.
         */
        void closeAds(boolean isListenerCallback);
    }

    public void setOpenAdsListener(OpenAdsListener listener) {
        openAdsListener = listener;
    }

    public void releaseOpenAdsListener() {
        openAdsListener = null;
    }

    /**
     * Controller getInstance.
     */
    public synchronized static AppOpenAdsManager instance() {
        // Lazy, synchronized creation. All callers share this instance's fields, including the
        // working id list.
        if (sInstance == null) {
            sInstance = new AppOpenAdsManager();
        }
        return sInstance;
    }

    /**
     * 设置广告开关，配置动态
     */
    public void setAdEnable(boolean isAdEnable) {
        // When off, the next fetchAd and showAdIfAvailable hand over to the next position without
        // loading or showing.
        this.isAdEnable = isAdEnable;
    }
}
