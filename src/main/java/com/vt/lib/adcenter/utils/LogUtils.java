/*
 * Writes info-level lines under one fixed tag, but only while AdCenterManager reports logging
 * enabled.
 */
package com.vt.lib.adcenter.utils;

import android.util.Log;

import com.vt.lib.adcenter.AdCenterManager;

/**
 * log utils
 */
public class LogUtils {

    private static final String LOGTAG = "adcenter-log";

    public static void log(String content) {
        // The flag is read on every call, so switching logging on or off takes effect immediately.
        if (AdCenterManager.getInstance().isLogOpen()) {
            Log.i(LOGTAG, content);
        }
    }
}
