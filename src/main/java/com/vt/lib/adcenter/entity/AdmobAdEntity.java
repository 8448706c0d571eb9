package com.vt.lib.adcenter.entity;

/** An AdEntity whose ad is held by the Admob managers. */
public class AdmobAdEntity extends AdEntity {
}
