package com.vt.lib.adcenter;

import android.app.Activity;
import android.text.TextUtils;
import com.google.android.gms.internal.ads.l;
import com.google.gson.Gson;
import com.vt.lib.adcenter.admob.AppOpenAdsManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalIndependManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSolidManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpfiveManager;
import com.vt.lib.adcenter.admob.InterstitialAdNormalSpsixManager;
import com.vt.lib.adcenter.admob.RewardedAdIndependManager;
import com.vt.lib.adcenter.admob.RewardedAdSolidManager;
import com.vt.lib.adcenter.admob.RewardedAdSpfiveManager;
import com.vt.lib.adcenter.admob.RewardedAdSpsixManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialIndependAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSolidAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpfiveAdManager;
import com.vt.lib.adcenter.admob.RewardedInterstitialSpsixAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialIndependAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSolidAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpfiveAdManager;
import com.vt.lib.adcenter.applovin.AppLovinInterstitialSpsixAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedIndependAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSolidAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpfiveAdManager;
import com.vt.lib.adcenter.applovin.ApplovinRewardedSpsixAdManager;
import com.vt.lib.adcenter.entity.AdCenterDataEntity;
import com.vt.lib.adcenter.entity.AdData;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobAdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialAdEntity;
import com.vt.lib.adcenter.entity.AdmobNormalInterstitialAdEntity;
import com.vt.lib.adcenter.entity.ApplovinInterstitialAdEntity;
import com.vt.lib.adcenter.entity.ApplovinRewardedAdEntity;
import com.vt.lib.adcenter.entity.FacebookAdEntity;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCenterManager {

    /**
     * Cleared and rebuilt on every successful config update.
     */
    private Map<String, List<AdData>> mNativeLoaderMap = new HashMap<String, List<AdData>>();

    /**
     * Each rewarded group keeps a map from id to entries and a working list. The list is a copy of
     * one map entry, chosen by the matching startLoad method.
     */
    private Map<String,List<AdEntity>> mRewardedStandardAdMap = new HashMap<String,List<AdEntity>>();
    private List<AdEntity> mRewardedStandardList = new ArrayList<>();
    private Map<String,List<AdEntity>> mRewardedSolidAdMap = new HashMap<String,List<AdEntity>>();
    private List<AdEntity> mRewardedSolidList = new ArrayList<>();
    private Map<String,List<AdEntity>> mRewardedSpecificAdMap = new HashMap<String,List<AdEntity>>();
    private List<AdEntity> mRewardedSpecificList = new ArrayList<>();
    private Map<String,List<AdEntity>> mRewardedSponeAdMap = new HashMap<String,List<AdEntity>>();
    private List<AdEntity> mRewardedSponeList = new ArrayList<>();
    private Map<String,List<AdEntity>> mRewardedSptwoAdMap = new HashMap<String,List<AdEntity>>();
    private List<AdEntity> mRewardedSptwoList = new ArrayList<>();
    private Map<String,List<AdEntity>> mRewardedSpthreeAdMap = new HashMap<String,List<AdEntity>>();
    private List<AdEntity> mRewardedSpthreeList = new ArrayList<>();
    private Map<String,List<AdEntity>> mRewardedSpfourAdMap = new HashMap<String,List<AdEntity>>();
    private List<AdEntity> mRewardedSpfourList = new ArrayList<>();
    private Map<String,List<AdEntity>> mRewardedSpfiveAdMap = new HashMap<String,List<AdEntity>>();
    private List<AdEntity> mRewardedSpfiveList = new ArrayList<>();
    private Map<String,List<AdEntity>> mRewardedSpsixAdMap = new HashMap<String,List<AdEntity>>();
    private List<AdEntity> mRewardedSpsixList = new ArrayList<>();

    /**
     * Swaps the working Standard list for the entries stored under this id and resets its index.
     * If the id is unknown or the map is empty, the current list and index stay as they are.
     */
    public void startLoadRewardedStandardAdList(String rewardStandardId){
        // The id is matched with HashMap.containsKey, so a null id matches only a null key.
        if(mRewardedStandardAdMap != null && mRewardedStandardAdMap.size() != 0 && mRewardedStandardAdMap.containsKey(rewardStandardId)) {
            // The list is cleared before the copy, so entries from an earlier id never mix with
            // the new ones.
            mRewardedStandardList.clear();
            mRewardedStandardList.addAll(mRewardedStandardAdMap.get(rewardStandardId));
            // The index is reset after the copy so it points into the new list, not the old one.
            resetRewardedStandardIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Solid map, list and index.
     */
    public void startLoadRewardedSolidAdList(String rewardSolidId){
        if(mRewardedSolidAdMap != null && mRewardedSolidAdMap.size() != 0 && mRewardedSolidAdMap.containsKey(rewardSolidId)) {
            mRewardedSolidList.clear();
            mRewardedSolidList.addAll(mRewardedSolidAdMap.get(rewardSolidId));
            resetRewardedSolidIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Specific map, list and index.
     */
    public void startLoadRewardedSpecificAdList(String rewardSpecificId){
        if(mRewardedSpecificAdMap != null && mRewardedSpecificAdMap.size() != 0 && mRewardedSpecificAdMap.containsKey(rewardSpecificId)) {
            mRewardedSpecificList.clear();
            mRewardedSpecificList.addAll(mRewardedSpecificAdMap.get(rewardSpecificId));
            resetRewardedSpecificIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Spone map, list and index.
     */
    public void startLoadRewardedSponeAdList(String rewardSponeId){
        if(mRewardedSponeAdMap != null && mRewardedSponeAdMap.size() != 0 && mRewardedSponeAdMap.containsKey(rewardSponeId)) {
            mRewardedSponeList.clear();
            mRewardedSponeList.addAll(mRewardedSponeAdMap.get(rewardSponeId));
            resetRewardedSponeIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Sptwo map, list and index.
     */
    public void startLoadRewardedSptwoAdList(String rewardSptwoId){
        if(mRewardedSptwoAdMap != null && mRewardedSptwoAdMap.size() != 0 && mRewardedSptwoAdMap.containsKey(rewardSptwoId)) {
            mRewardedSptwoList.clear();
            mRewardedSptwoList.addAll(mRewardedSptwoAdMap.get(rewardSptwoId));
            resetRewardedSptwoIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Spthree map, list and index.
     */
    public void startLoadRewardedSpthreeAdList(String rewardSpthreeId){
        if(mRewardedSpthreeAdMap != null && mRewardedSpthreeAdMap.size() != 0 && mRewardedSpthreeAdMap.containsKey(rewardSpthreeId)) {
            mRewardedSpthreeList.clear();
            mRewardedSpthreeList.addAll(mRewardedSpthreeAdMap.get(rewardSpthreeId));
            resetRewardedSpthreeIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Spfour map, list and index.
     */
    public void startLoadRewardedSpfourAdList(String rewardSpfourId){
        if(mRewardedSpfourAdMap != null && mRewardedSpfourAdMap.size() != 0 && mRewardedSpfourAdMap.containsKey(rewardSpfourId)) {
            mRewardedSpfourList.clear();
            mRewardedSpfourList.addAll(mRewardedSpfourAdMap.get(rewardSpfourId));
            resetRewardedSpfourIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Spfive map, list and index.
     */
    public void startLoadRewardedSpfiveAdList(String rewardSpfiveId){
        if(mRewardedSpfiveAdMap != null && mRewardedSpfiveAdMap.size() != 0 && mRewardedSpfiveAdMap.containsKey(rewardSpfiveId)) {
            mRewardedSpfiveList.clear();
            mRewardedSpfiveList.addAll(mRewardedSpfiveAdMap.get(rewardSpfiveId));
            resetRewardedSpfiveIndex();
        }
    }

    /**
     * Same swap as the Standard variant, for the Spsix map, list and index.
     */
    public void startLoadRewardedSpsixAdList(String rewardSpsixId){
        if(mRewardedSpsixAdMap != null && mRewardedSpsixAdMap.size() != 0 && mRewardedSpsixAdMap.containsKey(rewardSpsixId)) {
            mRewardedSpsixList.clear();
            mRewardedSpsixList.addAll(mRewardedSpsixAdMap.get(rewardSpsixId));
            resetRewardedSpsixIndex();
        }
    }

    /**
     * Only logs the arguments and passes them all unchanged to the AppOpenAdsManager singleton.
     */
    public void startOpenAds(Activity activity, boolean isNeedShow, long showTimeLimit, AppOpenAdsManager.OpenAdsListener listener){
        LogUtils.log("centermanager  startOpenAds  isNeedShow = " + isNeedShow + ", timeAdShowLimit = " + showTimeLimit);
        AppOpenAdsManager.instance().startOpenAds(activity,isNeedShow,showTimeLimit,listener);
    }

    /**
     * Each unregister method only drops the stored reference for its group. The other groups'
     * listeners are not touched.
     */
    private AdCenterRewardedAdListener adCenterRewardedAdListener;
    public void unregisterAdCenterRewardedAdListener() {
        adCenterRewardedAdListener = null;
    }

    private AdCenterRewardedIndependAdListener adCenterRewardedIndependAdListener;
    public void unregisterAdCenterRewardedIndependAdListener() {
        adCenterRewardedIndependAdListener = null;
    }

    private AdCenterRewardedStandardAdListener adCenterRewardedStandardAdListener;
    public void unregisterAdCenterRewardedStandardAdListener() {
        adCenterRewardedStandardAdListener = null;
    }

    private AdCenterRewardedSolidAdListener adCenterRewardedSolidAdListener;
    public void unregisterAdCenterRewardedSolidAdListener() {
        adCenterRewardedSolidAdListener = null;
    }

    private AdCenterRewardedSpecificAdListener adCenterRewardedSpecificAdListener;
    public void unregisterAdCenterRewardedSpecificAdListener() {
        adCenterRewardedSpecificAdListener = null;
    }

    private AdCenterRewardedSponeAdListener adCenterRewardedSponeAdListener;
    public void unregisterAdCenterRewardedSponeAdListener() {
        adCenterRewardedSponeAdListener = null;
    }

    private AdCenterRewardedSptwoAdListener adCenterRewardedSptwoAdListener;
    public void unregisterAdCenterRewardedSptwoAdListener() {
        adCenterRewardedSptwoAdListener = null;
    }

    private AdCenterRewardedSpthreeAdListener adCenterRewardedSpthreeAdListener;
    public void unregisterAdCenterRewardedSpthreeAdListener() {
        adCenterRewardedSpthreeAdListener = null;
    }

    private AdCenterRewardedSpfourAdListener adCenterRewardedSpfourAdListener;
    public void unregisterAdCenterRewardedSpfourAdListener() {
        adCenterRewardedSpfourAdListener = null;
    }

    private AdCenterRewardedSpfiveAdListener adCenterRewardedSpfiveAdListener;
    public void unregisterAdCenterRewardedSpfiveAdListener() {
        adCenterRewardedSpfiveAdListener = null;
    }

    private AdCenterRewardedSpsixAdListener adCenterRewardedSpsixAdListener;
    public void unregisterAdCenterRewardedSpsixAdListener() {
        adCenterRewardedSpsixAdListener = null;
    }

    /**
     * Parses the server config. A non-empty countryData always wins, and normalData is read only
     * when countryData is null or empty. If both are empty, nothing changes and the current config
     * stays in place.
     */
    public void updateAdCenterData(String countryData, String normalData) {
        //解析服务器数据
        Gson gson = new Gson();
        LogUtils.log( "centermanager  updateAdCenterData  start");
        try {
            // Empty here means null or zero length, as TextUtils.isEmpty checks. A string of
            // blanks still counts as data and goes to Gson.
            if (!TextUtils.isEmpty(countryData) || !TextUtils.isEmpty(normalData)) {
                if (!TextUtils.isEmpty(countryData)) {
                    LogUtils.log( "centermanager  updateAdCenterData  countryData = " + countryData);
                    initAdCenterObject(gson.fromJson(countryData, AdCenterDataEntity.class));
                    // The native map is cleared only after parsing and initAdCenterObject return.
                    // A JSON error thrown by fromJson skips the clear, so the old native entries
                    // survive a bad payload.
                    mNativeLoaderMap.clear();
                    // This runs after initAdCenterObject, so the native slots are rebuilt from the
                    // config just parsed rather than the old one.
                    initNativeListData();        //初始化广告位数据填充
                } else if(!TextUtils.isEmpty(normalData)){
                    LogUtils.log( "centermanager  updateAdCenterData  normalData = " + normalData);
                    initAdCenterObject(gson.fromJson(normalData, AdCenterDataEntity.class));
                    mNativeLoaderMap.clear();
                    initNativeListData();        //初始化广告位数据填充
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is used only when nothing is cached. In that case showFailed is called before
     * the reload is retried.
     */
    public void showRewardedIndependAdWithType(String adType, RewardedShowCallback listener){
        l.p("centermanager showRewardedIndependAdWithType call: ", adType);
        AdEntity adEntity = getRewardedIndependAdCache(adType);
        // A missing cache entry both reports failure and starts a reload, so a later call for the
        // same adType may find an ad.
        if(adEntity == null){
            if(listener != null) {
                listener.showFailed();
            }
            retryRewardedIndependAdLoad(adType);
            return;
        }else if(adEntity instanceof AdmobAdEntity){
            LogUtils.log( "centermanager  showRewardedIndependAdWithType  admob AdmobAdEntity");
            RewardedAdIndependManager.instance().showRewardedAd();
        }else if(adEntity instanceof FacebookAdEntity){
            // Facebook entities are not shown
        }else if(adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedIndependAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialIndependAdManager.instance().showRewardedAd();
        }else if(adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedIndependAdWithType  AdmobNormalInterstitialAdEntity");
            // The show callback is passed as null, so any close or reward event from this
            // interstitial does not come back through this method.
            InterstitialAdNormalIndependManager.instance().show(null);
        }else if(adEntity instanceof ApplovinInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedIndependAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialIndependAdManager.instance().showAd(null);
        }else if(adEntity instanceof ApplovinRewardedAdEntity){
            LogUtils.log( "centermanager  showRewardedIndependAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedIndependAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Same flow as the Independ variant, using the Solid cache, retry and managers.
     */
    public void showRewardedSolidAdWithType(String adType, RewardedShowCallback listener){
        l.p("centermanager showRewardedSolidAdWithType call: ", adType);
        AdEntity adEntity = getRewardedSolidAdCache(adType);
        if(adEntity == null){
            if(listener != null) {
                listener.showFailed();
            }
            retryRewardedSolidAdLoad(adType);
            return;
        }else if(adEntity instanceof AdmobAdEntity){
            LogUtils.log( "centermanager  showRewardedSolidAdWithType  admob AdmobAdEntity");
            RewardedAdSolidManager.instance().showRewardedAd();
        }else if(adEntity instanceof FacebookAdEntity){
            // Facebook entities are not shown
        }else if(adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSolidAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSolidAdManager.instance().showRewardedAd();
        }else if(adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSolidAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSolidManager.instance().show(null);
        }else if(adEntity instanceof ApplovinInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSolidAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSolidAdManager.instance().showAd(null);
        }else if(adEntity instanceof ApplovinRewardedAdEntity){
            LogUtils.log( "centermanager  showRewardedSolidAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSolidAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Same flow as the Independ variant, using the Spfive cache, retry and managers.
     */
    public void showRewardedSpfiveAdWithType(String adType, RewardedShowCallback listener){
        l.p("centermanager showRewardedSpfiveAdWithType call: ", adType);
        AdEntity adEntity = getRewardedSpfiveAdCache(adType);
        if(adEntity == null){
            if(listener != null) {
                listener.showFailed();
            }
            retryRewardedSpfiveAdLoad(adType);
            return;
        }else if(adEntity instanceof AdmobAdEntity){
            LogUtils.log( "centermanager  showRewardedSpfiveAdWithType  admob AdmobAdEntity");
            RewardedAdSpfiveManager.instance().showRewardedAd();
        }else if(adEntity instanceof FacebookAdEntity){
            // Facebook entities are not shown
        }else if(adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSpfiveAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpfiveAdManager.instance().showRewardedAd();
        }else if(adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSpfiveAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpfiveManager.instance().show(null);
        }else if(adEntity instanceof ApplovinInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSpfiveAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpfiveAdManager.instance().showAd(null);
        }else if(adEntity instanceof ApplovinRewardedAdEntity){
            LogUtils.log( "centermanager  showRewardedSpfiveAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpfiveAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Same flow as the Independ variant, using the Spsix cache, retry and managers.
     */
    public void showRewardedSpsixAdWithType(String adType, RewardedShowCallback listener){
        l.p("centermanager showRewardedSpsixAdWithType call: ", adType);
        AdEntity adEntity = getRewardedSpsixAdCache(adType);
        if(adEntity == null){
            if(listener != null) {
                listener.showFailed();
            }
            retryRewardedSpsixAdLoad(adType);
            return;
        }else if(adEntity instanceof AdmobAdEntity){
            LogUtils.log( "centermanager  showRewardedSpsixAdWithType  admob AdmobAdEntity");
            RewardedAdSpsixManager.instance().showRewardedAd();
        }else if(adEntity instanceof FacebookAdEntity){
            // Facebook entities are not shown
        }else if(adEntity instanceof AdmobInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSpsixAdWithType  AdmobInterstitialAdEntity");
            RewardedInterstitialSpsixAdManager.instance().showRewardedAd();
        }else if(adEntity instanceof AdmobNormalInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSpsixAdWithType  AdmobNormalInterstitialAdEntity");
            InterstitialAdNormalSpsixManager.instance().show(null);
        }else if(adEntity instanceof ApplovinInterstitialAdEntity){
            LogUtils.log( "centermanager  showRewardedSpsixAdWithType  ApplovinInterstitialAdEntity");
            AppLovinInterstitialSpsixAdManager.instance().showAd(null);
        }else if(adEntity instanceof ApplovinRewardedAdEntity){
            LogUtils.log( "centermanager  showRewardedSpsixAdWithType  ApplovinRewardedAdEntity");
            ApplovinRewardedSpsixAdManager.instance().showRewardedAd();
        }
    }

    /**
     * Only called when no cached ad exists for the requested type. It is not called on success or
     * for skipped entity types.
     */
    public interface RewardedShowCallback{
        void showFailed();
    }
}
