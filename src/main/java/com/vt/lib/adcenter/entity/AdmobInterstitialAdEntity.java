package com.vt.lib.adcenter.entity;

/** An AdEntity whose ad is held by the AdmobInterstitial managers. */
public class AdmobInterstitialAdEntity extends AdEntity {
}
