package com.vt.lib.adcenter.entity;

/** An AdEntity whose ad is held by the Facebook managers. */
public class FacebookAdEntity extends AdEntity {
}
