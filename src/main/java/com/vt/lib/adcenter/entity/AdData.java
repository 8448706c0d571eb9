package com.vt.lib.adcenter.entity;

/** Base of the loaders and banner ads kept per native placement. */
public abstract class AdData {
}
