package com.vt.lib.adcenter.entity;

/** An AdEntity whose ad is held by the AdmobNormalInterstitial managers. */
public class AdmobNormalInterstitialAdEntity extends AdEntity {
}
