package com.vt.lib.adcenter;

import android.app.Activity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.vt.lib.adcenter.admob.AppOpenAdsManager;
import com.vt.lib.adcenter.admob.InterstitialAdOpenadsManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialAdOpenadsManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialIndependAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSolidAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpecificAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpfiveAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpfourAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSponeAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpsixAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpthreeAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSptwoAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialStandardAdManager;
import com.vt.lib.adcenter.applovin.ApplovinMRECsAd;
import com.vt.lib.adcenter.entity.AdData;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AppOpenNativeData;
import com.vt.lib.adcenter.utils.LogUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCenterManager {

    /**
     * Holds one listener per rewarded kind. Registering replaces the previous listener, and
     * passing null clears it.
     */
    private AdCenterRewardedAdListener adCenterRewardedAdListener;
    private AdCenterRewardedIndependAdListener adCenterRewardedIndependAdListener;
    private AdCenterRewardedSolidAdListener adCenterRewardedSolidAdListener;
    private AdCenterRewardedSpecificAdListener adCenterRewardedSpecificAdListener;
    private AdCenterRewardedSpfourAdListener adCenterRewardedSpfourAdListener;
    private AdCenterRewardedSpfiveAdListener adCenterRewardedSpfiveAdListener;
    private AdCenterRewardedSpsixAdListener adCenterRewardedSpsixAdListener;

    private AdCenterRewardedStandardAdListener adCenterRewardedStandardAdListener;
    private AdCenterRewardedSptwoAdListener adCenterRewardedSptwoAdListener;
    private AdCenterRewardedSpthreeAdListener adCenterRewardedSpthreeAdListener;
    private AdCenterRewardedSponeAdListener adCenterRewardedSponeAdListener;


    private AppOpenAdsManager.OpenAdsListener mOpenAdsListener;

    /**
     * Keyed by ad type. A list can mix AdData kinds, so entries are checked for their concrete
     * class before any kind-specific call.
     */
    private Map<String, List<AdData>> mNativeLoaderMap = new HashMap<>();

    /**
     * Keyed by type plus id, as built in putAdmobNativeAdCache, holding one ad per key.
     */
    private Map<String, NativeAd>   mAdmobNativeAdCache = new HashMap<>();


    /** rewarded 开始 */
    private int currentRewardedIndex = 0;

    private int currentRewardedSolidIndex = 0;
    private int currentRewardedSpecificIndex = 0;
    private int currentRewardedSpfourIndex = 0;
    private int currentRewardedSpfiveIndex = 0;

    private int currentRewardedIndependIndex = 0;

    private int currentInterstitialIndex = 0;


    /** debug */
    private boolean isDebugConsent = false;
    /**
     * Stays empty until setDebugConsent supplies an id, and it is used only on the debug consent
     * path.
     */
    private String testConsentDeviceId = "";


    /**
     * The rewarded listener interfaces declare identical callbacks but are separate types. A
     * listener must implement the interface of each kind it registers for.
     */
    public interface AdCenterRewardedAdListener{

        /**
         * 开始加载.
         */
        void onRewardedAdLoading();

        /**
         * 广告加载成功.
         */
        void onRewardedAdLoaded(AdEntity adEntity);

        /**
         * 广告加载失败.
         */
        void onRewardedAdFailedToLoad();

        /**
         * 广告展示.
         */
        void onAdShow();

        /**
         * 广告激励回调
         */
        void onUserEarnedReward(int rewardType);

        /**
         * 激励广告关闭回调
         */
        void onRewardedAdClosed();
    }

    public interface AdCenterRewardedIndependAdListener{

        /**
         * 开始加载.
         */
        void onRewardedAdLoading();

        /**
         * 广告加载成功.
         */
        void onRewardedAdLoaded(AdEntity adEntity);

        /**
         * 广告加载失败.
         */
        void onRewardedAdFailedToLoad();

        /**
         * 广告展示.
         */
        void onAdShow();

        /**
         * 广告激励回调
         */
        void onUserEarnedReward(int rewardType);

        /**
         * 激励广告关闭回调
         */
        void onRewardedAdClosed();
    }

    public interface AdCenterRewardedSolidAdListener{
        /**
         * 开始加载.
         */
        void onRewardedAdLoading();

        /**
         * 广告加载成功.
         */
        void onRewardedAdLoaded(AdEntity adEntity);

        /**
         * 广告加载失败.
         */
        void onRewardedAdFailedToLoad();

        /**
         * 广告展示.
         */
        void onAdShow();

        /**
         * 广告激励回调
         */
        void onUserEarnedReward(int rewardType);

        /**
         * 激励广告关闭回调
         */
        void onRewardedAdClosed();
    }

    public interface AdCenterRewardedSpecificAdListener{
        /**
         * 开始加载.
         */
        void onRewardedAdLoading();

        /**
         * 广告加载成功.
         */
        void onRewardedAdLoaded(AdEntity adEntity);

        /**
         * 广告加载失败.
         */
        void onRewardedAdFailedToLoad();

        /**
         * 广告展示.
         */
        void onAdShow();

        /**
         * 广告激励回调
         */
        void onUserEarnedReward(int rewardType);

        /**
         * 激励广告关闭回调
         */
        void onRewardedAdClosed();
    }

    public interface AdCenterRewardedSpfourAdListener{
        /**
         * 开始加载.
         */
        void onRewardedAdLoading();

        /**
         * 广告加载成功.
         */
        void onRewardedAdLoaded(AdEntity adEntity);

        /**
         * 广告加载失败.
         */
        void onRewardedAdFailedToLoad();

        /**
         * 广告展示.
         */
        void onAdShow();

        /**
         * 广告激励回调
         */
        void onUserEarnedReward(int rewardType);

        /**
         * 激励广告关闭回调
         */
        void onRewardedAdClosed();
    }

    public interface AdCenterRewardedSpfiveAdListener{
        /**
         * 开始加载.
         */
        void onRewardedAdLoading();

        /**
         * 广告加载成功.
         */
        void onRewardedAdLoaded(AdEntity adEntity);

        /**
         * 广告加载失败.
         */
        void onRewardedAdFailedToLoad();

        /**
         * 广告展示.
         */
        void onAdShow();

        /**
         * 广告激励回调
         */
        void onUserEarnedReward(int rewardType);

        /**
         * 激励广告关闭回调
         */
        void onRewardedAdClosed();
    }

    public interface AdCenterRewardedSpsixAdListener{
        /**
         * 开始加载.
         */
        void onRewardedAdLoading();

        /**
         * 广告加载成功.
         */
        void onRewardedAdLoaded(AdEntity adEntity);

        /**
         * 广告加载失败.
         */
        void onRewardedAdFailedToLoad();

        /**
         * 广告展示.
         */
        void onAdShow();

        /**
         * 广告激励回调
         */
        void onUserEarnedReward(int rewardType);

        /**
         * 激励广告关闭回调
         */
        void onRewardedAdClosed();
    }


    public interface AdCenterRewardedStandardAdListener{
        /**
         * 开始加载.
         */
        void onRewardedAdLoading();

        /**
         * 广告加载成功.
         */
        void onRewardedAdLoaded(AdEntity adEntity);

        /**
         * 广告加载失败.
         */
        void onRewardedAdFailedToLoad();

        /**
         * 广告展示.
         */
        void onAdShow();

        /**
         * 广告激励回调
         */
        void onUserEarnedReward(int rewardType);

        /**
         * 激励广告关闭回调
         */
        void onRewardedAdClosed();
    }

    public interface AdCenterRewardedSptwoAdListener{
        /**
         * 开始加载.
         */
        void onRewardedAdLoading();

        /**
         * 广告加载成功.
         */
        void onRewardedAdLoaded(AdEntity adEntity);

        /**
         * 广告加载失败.
         */
        void onRewardedAdFailedToLoad();

        /**
         * 广告展示.
         */
        void onAdShow();

        /**
         * 广告激励回调
         */
        void onUserEarnedReward(int rewardType);

        /**
         * 激励广告关闭回调
         */
        void onRewardedAdClosed();
    }

    public interface AdCenterRewardedSpthreeAdListener{
        /**
         * 开始加载.
         */
        void onRewardedAdLoading();

        /**
         * 广告加载成功.
         */
        void onRewardedAdLoaded(AdEntity adEntity);

        /**
         * 广告加载失败.
         */
        void onRewardedAdFailedToLoad();

        /**
         * 广告展示.
         */
        void onAdShow();

        /**
         * 广告激励回调
         */
        void onUserEarnedReward(int rewardType);

        /**
         * 激励广告关闭回调
         */
        void onRewardedAdClosed();
    }

    public interface AdCenterRewardedSponeAdListener{
        /**
         * 开始加载.
         */
        void onRewardedAdLoading();

        /**
         * 广告加载成功.
         */
        void onRewardedAdLoaded(AdEntity adEntity);

        /**
         * 广告加载失败.
         */
        void onRewardedAdFailedToLoad();

        /**
         * 广告展示.
         */
        void onAdShow();

        /**
         * 广告激励回调
         */
        void onUserEarnedReward(int rewardType);

        /**
         * 激励广告关闭回调
         */
        void onRewardedAdClosed();
    }


    /**
     * Restarts auto refresh only for ApplovinMRECsAd entries loaded under this type and leaves
     * other AdData kinds alone. An unknown type or an empty list does nothing. Any exception is
     * logged and swallowed, so resuming never throws to the caller.
     */
    public void nativeAdOnResume(String type) {
        try {
            if (mNativeLoaderMap.containsKey(type)) {
                List<AdData> adEntities = mNativeLoaderMap.get(type);
                // isEmpty treats a null list as empty, so a type mapped to null is skipped.
                if (!CollectionUtils.isEmpty(adEntities)) {
                    for (AdData entity : adEntities) {
                        if (entity instanceof ApplovinMRECsAd) {
                            ((ApplovinMRECsAd) entity).startAutoRefresh();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.log("centermanager nativeAdOnResume e=" + e.getLocalizedMessage());
        }
    }

    public void putAdmobNativeAdCache(String type, String id, NativeAd nativeAd) {
        // This log line calls getCallToAction on nativeAd, so a null ad throws here and nothing is
        // cached.
        LogUtils.log("admob native cache, url 1= " + nativeAd.getCallToAction() + "，id = " + nativeAd);
        // The key is type and id joined with no separator, so type "ab" with id "c" and type "a"
        // with id "bc" both use "abc". A later put replaces the ad stored under the same key.
        mAdmobNativeAdCache.put(type + id, nativeAd);
    }


    /**
     * Replaces any listener registered earlier for this kind, because only one is kept.
     */
    public void registerAdCenterRewardedAdListener(AdCenterRewardedAdListener callback){
        this.adCenterRewardedAdListener = callback;
    }

    public void registerAdCenterRewardedIndependAdListener(AdCenterRewardedIndependAdListener callback){
        this.adCenterRewardedIndependAdListener = callback;
    }

    public void registerAdCenterRewardedSolidAdListener(AdCenterRewardedSolidAdListener callback){
        this.adCenterRewardedSolidAdListener = callback;
    }

    public void registerAdCenterRewardedSpecificAdListener(AdCenterRewardedSpecificAdListener callback){
        this.adCenterRewardedSpecificAdListener = callback;
    }
    public void registerAdCenterRewardedSpfiveAdListener(AdCenterRewardedSpfiveAdListener callback){
        this.adCenterRewardedSpfiveAdListener = callback;
    }
    public void registerAdCenterRewardedSpfourAdListener(AdCenterRewardedSpfourAdListener callback){
        this.adCenterRewardedSpfourAdListener = callback;
    }
    public void registerAdCenterRewardedSpsixAdListener(AdCenterRewardedSpsixAdListener callback){
        this.adCenterRewardedSpsixAdListener = callback;
    }


    public void registerAdCenterRewardedStandardAdListener(AdCenterRewardedStandardAdListener callback){
        this.adCenterRewardedStandardAdListener = callback;
    }

    public void registerAdCenterRewardedSptwoAdListener(AdCenterRewardedSptwoAdListener callback){
        this.adCenterRewardedSptwoAdListener = callback;
    }
    public void registerAdCenterRewardedSpthreeAdListener(AdCenterRewardedSpthreeAdListener callback){
        this.adCenterRewardedSpthreeAdListener = callback;
    }
    public void registerAdCenterRewardedSponeAdListener(AdCenterRewardedSponeAdListener callback){
        this.adCenterRewardedSponeAdListener = callback;
    }


    /**
     * Native Adaptive Banners 的释放
     */
    public void releaseAdaptiveBannersLayout(String flavorName) {
        LogUtils.log("centermanager releaseAdaptiveBannersLayout start type=" + flavorName);
        // The release work happens in releaseAdaptiveBannersLoaderListByType. This method only
        // logs and forwards the flavor name as the type.
        releaseAdaptiveBannersLoaderListByType(flavorName);
    }

    /**Native 的释放*/
    public void releaseNativeLayout(String type) {
        LogUtils.log("centermanager releaseNativeLayout start type=" + type);
        // The release work happens in releaseAdLoaderListByType. This method only logs and
        // forwards the type.
        releaseAdLoaderListByType(type);
    }


    /**
     * Clears the listener here and in the three open-ad managers. setCloseOpenAdsOpt only stores
     * the local field, so within this class this method is the only place those managers'
     * listeners are reset.
     */
    public void releaseOpenAdsOptListener() {
        mOpenAdsListener = null;
        AppOpenAdsManager.instance().releaseOpenAdsListener();
        InterstitialAdOpenadsManager.instance().setOpenAdsListener(null);
        AppLovinInterstitialAdOpenadsManager.instance().setOpenAdsListener(null);
    }

    public void releaseAppOpenAdsManager() {}

    public void setNativeAdTimeout(long nativeAdTimeout) {
        this.nativeAdTimeout = nativeAdTimeout;
    }

    public void setLogOpen(boolean logOpen) {
        isLogOpen = logOpen;
    }

    public void setAppStatusListener(AppStatusListener appStatusListener) {
        this.appStatusListener = appStatusListener;
    }

    public void setInterstitialAdTimeout(long interstitialAdTimeout) {
        this.interstitialAdTimeout = interstitialAdTimeout;
    }

    public void setVip(boolean vip) {
        LogUtils.log("centermanager setVip vip=" + vip);
        isVip = vip;
    }

    public void setFirstInAPP(boolean firstInAPP) {
        isFirstInAPP = firstInAPP;
    }

    public void setInMain(boolean inMain) {
        LogUtils.log("centermanager setInMain setInMain=" + inMain);
        isInMain = inMain;
    }

    public void setHotIn(boolean hotIn) {
        LogUtils.log("centermanager setHotIn hotIn=" + hotIn);
        isHotIn = hotIn;
    }

    public void setHotInAdShowed(boolean hotInAdShowed) {
        LogUtils.log("centermanager setHotInAdShowed hotInAdShowed=" + hotInAdShowed);
        isHotInAdShowed = hotInAdShowed;
    }

    public void setOpenAdShowing(boolean openAdShowing) {
        LogUtils.log("centermanager setOpenAdShowing openAdShowing=" + openAdShowing);
        isOpenAdShowing = openAdShowing;
    }


    public void setMaxAppOpenAvailableShowDuration(long maxAppOpenAvailableShowDuration) {
        this.maxAppOpenAvailableShowDuration = maxAppOpenAvailableShowDuration;
    }


    public void setCanShowRewardedInterstitial(boolean canShowRewardedInterstitial) {
        this.isCanShowRewardedInterstitial = canShowRewardedInterstitial;
    }

    public void setRewardedPrepareLoadingBg(int rewardedPrepareLoadingBg) {
        this.rewardedPrepareLoadingBg = rewardedPrepareLoadingBg;
    }

    /**设置是否需要激励准备加载图*/
    public void setNeedRewardPrepareLoading(boolean needRewardPrepareLoading) {
        this.isNeedRewardPrepareLoading = needRewardPrepareLoading;
    }

    /**设置激励视频未ready时的dialog提醒*/
    public void setNeedRewardDialogShow(boolean needRewardDialogShow) {
        this.isNeedRewardDialogShow = needRewardDialogShow;
    }

    public void setMvmNeedNewAdStyle(boolean mvmNeedNewAdStyle) {
        this.mvmNeedNewAdStyle = mvmNeedNewAdStyle;
    }

    /**
     * The value is stored only in the AppOpenAdsManager singleton, not in this class.
     */
    public void setIgnoreLoad(boolean ignoreLoad) {
        AppOpenAdsManager.instance().setIgnoreLoad(ignoreLoad);
    }

    /**
     * Only stores the listener in this class. This method does not pass it to the open-ad
     * managers.
     */
    public void setCloseOpenAdsOpt(AppOpenAdsManager.OpenAdsListener openAdsListener) {
        this.mOpenAdsListener = openAdsListener;
    }

    /**
     * testDeviceId is read only when debugConsent is true, and only by a later
     * requestConsentInfoUpdate call.
     */
    public void setDebugConsent(boolean debugConsent, String testDeviceId) {
        this.isDebugConsent = debugConsent;
        this.testConsentDeviceId = testDeviceId;
    }

    /**
     * 用户同意广告的获取
     */
    public void requestConsentInfoUpdate(final Activity activity){
        LogUtils.log("requestConsentInfoUpdate start");
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // Returns before any consent request when ads can already be requested, so in that case a
        // stored consent state is not refreshed and no form is shown from here.
        if (consentInformation.canRequestAds()) {
            LogUtils.log("requestConsentInfoUpdate canRequestAds end");
            return;
        }
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
        // The debug settings apply only if setDebugConsent was called before this method. They
        // force EEA geography and register testConsentDeviceId as a test device.
        if (isDebugConsent) {
            LogUtils.log("requestConsentInfoUpdate isDebugConsent");
            builder.setConsentDebugSettings(new ConsentDebugSettings.Builder(activity.getBaseContext())
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(testConsentDeviceId) // test device id.
                    .build());
        } else {
            // Only the non-debug request sets the under-age-of-consent tag. The debug request
            // leaves it at the builder's default.
            builder.setTagForUnderAgeOfConsent(false);
        }
        // The update runs asynchronously. On success the form is loaded and shown only when the
        // platform reports it is required. Both failure paths only log, so the caller gets no
        // result and nothing is retried.
        consentInformation.requestConsentInfoUpdate(activity,
                builder.build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, loadAndShowError -> {
                    // The callback receives a null error on success, so only a real failure is
                    // logged.
                    if (loadAndShowError != null) {
                        LogUtils.log("requestConsentInfoUpdate loadAndShowError=" + loadAndShowError.getMessage());
                    }
                }),
                requestConsentError -> LogUtils.log("requestConsentInfoUpdate requestConsentError=" + requestConsentError.getMessage()));

    }


    public void setShowInterAppopen(boolean showInterAppopen) {
        this.isShowInterAppopen = showInterAppopen;
    }

    public void setFullScreenShowInterstitial(boolean fullScreenShowInterstitial) {
        this.isFullScreenShowInterstitial = fullScreenShowInterstitial;
    }

    public void setRewardedInterstitialLoadingDuration(int seconds) {
        mRewardedInterstitialLoadingSeconds = seconds;
    }

    public void setAppOpenNativeType(int openNativeType) {
        mAppOpenNativeType = openNativeType;
    }

    public void setAppOpenNativeData(AppOpenNativeData appOpenNativeData) {
        mAppOpenNativeData = appOpenNativeData;
    }

    public void setAppOpenNativeActivityShowing(boolean appOpenNativeActivityShowing) {
        isAppOpenNativeActivityShowing = appOpenNativeActivityShowing;
    }

    public void setAppOpenNativeAdCache(NativeAd nativeAd) {
        appOpenNativeAdCache = nativeAd;
    }

    /**
     * Every index counter starts at 0. Each reset method restores one of them to that starting
     * value and leaves the others unchanged.
     */
    public void resetInterstitialIndex() {
        currentInterstitialIndex = 0;
    }


    public void resetRewardedIndex() {
        currentRewardedIndex = 0;
    }

    public void resetRewardedIndependIndex() {
        currentRewardedIndependIndex = 0;
    }
    public void resetRewardedSolidIndex() {
        currentRewardedSolidIndex = 0;
    }
    public void resetRewardedSpecificIndex() {
        currentRewardedSpecificIndex = 0;
    }
    public void resetRewardedSpfourIndex() {
        currentRewardedSpfourIndex = 0;
    }
    public void resetRewardedSpfiveIndex() {
        currentRewardedSpfiveIndex = 0;
    }

    public void resetRewardedSpsixIndex() {
        currentRewardedSpsixIndex = 0;
    }

    public void resetRewardedStandardIndex() {
        currentRewardedStandardIndex = 0;
    }
    public void resetRewardedSptwoIndex() {
        currentRewardedSptwoIndex = 0;
    }
    public void resetRewardedSpthreeIndex() {
        currentRewardedSpthreeIndex = 0;
    }
    public void resetRewardedSponeIndex() {
        currentRewardedSponeIndex = 0;
    }


    public void setInterShowAdType(int type) {
        mInterShowAdType = type;
    }

    public void setInterstitialSponeNativeAdCache(NativeAd nativeAd) {
        interstitialSponeNativeAdCache = nativeAd;
    }

    public void setInterstitialSptwoNativeAdCache(NativeAd nativeAd) {
        interstitialSptwoNativeAdCache = nativeAd;
    }

    public void setInterstitialSpfourNativeAdCache(NativeAd nativeAd) {
        interstitialSpfourNativeAdCache = nativeAd;
    }

    public void setInterstitialSpthreeNativeAdCache(NativeAd nativeAd) {
        interstitialSpthreeNativeAdCache = nativeAd;
    }

    public void setInterstitialSpecificNativeAdCache(NativeAd nativeAd) {
        interstitialSpecificNativeAdCache = nativeAd;
    }

    public void setInterstitialStandardNativeAdCache(NativeAd nativeAd) {
        interstitialStandardNativeAdCache = nativeAd;
    }


    /**
     * The value is delegated to the AppOpenAdsManager singleton and is not kept here.
     */
    public void setAppOpenAdEnable(boolean enabled) {
        AppOpenAdsManager.instance().setAdEnable(enabled);
    }
    /**
     * Hands the same Activity to every AppLovin interstitial manager singleton. An interstitial
     * manager that is not listed here is not given this activity.
     */
    public void setAppLovinInterActivity(Activity activity) {
        AppLovinInterstitialAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialIndependAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialStandardAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSolidAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSpecificAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSponeAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSptwoAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSpthreeAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSpfourAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSpfiveAdManager.instance().setLoadActivity(activity);
        AppLovinInterstitialSpsixAdManager.instance().setLoadActivity(activity);
    }
}
