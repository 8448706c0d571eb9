package com.vt.lib.adcenter.entity;

/** An AdEntity whose ad is held by the ApplovinRewarded managers. */
public class ApplovinRewardedAdEntity extends AdEntity {
}
