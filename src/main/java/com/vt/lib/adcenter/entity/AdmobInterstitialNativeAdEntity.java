package com.vt.lib.adcenter.entity;

/** An AdEntity whose ad is held by the AdmobInterstitialNative managers. */
public class AdmobInterstitialNativeAdEntity extends AdEntity {
}
