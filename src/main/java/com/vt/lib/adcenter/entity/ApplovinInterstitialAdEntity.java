package com.vt.lib.adcenter.entity;

/** An AdEntity whose ad is held by the ApplovinInterstitial managers. */
public class ApplovinInterstitialAdEntity extends AdEntity {
}
