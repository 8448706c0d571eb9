/*
 * Holds the analytics platforms chosen at startup and passes each event to the matching controller
 * singletons. initReport must run first: it stores the list and initializes each platform, and the
 * report methods check that stored list on every call.
 */
package com.vt.lib.reporter;

import android.app.Application;
import android.text.TextUtils;

import com.vt.lib.reporter.entity.DataRangersInitParam;
import com.vt.lib.reporter.enumeration.PlatformType;

import java.util.Arrays;

import org.json.JSONObject;

public class ReportManager  {

    private static volatile ReportManager reportManager;
    private PlatformType[] mLocalPlatforms;

    public static ReportManager getInstance() {
        if (reportManager == null) {
            synchronized (ReportManager.class) {
                if (reportManager == null) {
                    reportManager = new ReportManager();
                }
            }
        }
        return reportManager;
    }

    public void initReport(Application application, DataRangersInitParam dataRangersInitParam, PlatformType... localPlatforms) {
        // An empty or null list returns before anything is stored, so any earlier list stays in
        // effect.
        if (localPlatforms == null || localPlatforms.length == 0) return;
        mLocalPlatforms = localPlatforms;
        for (PlatformType localPlatform : localPlatforms) {
            if (localPlatform == PlatformType.PLATFORM_FIREBASE) {
                FirebaseController.getInstance().init(application.getApplicationContext());
            } else if (localPlatform == PlatformType.PLATFORM_DATARANGERS) {
                // A missing param or an empty app id skips initialization only. The platform stays
                // in mLocalPlatforms, so later reports are still passed to that controller.
                if (dataRangersInitParam == null) {
                    continue;
                }
                if (TextUtils.isEmpty(dataRangersInitParam.getAppid())) {
                    continue;
                }
                DataRangersController.getInstance().init(application, dataRangersInitParam);
            }
        }
    }

    /**
     * Reports nothing until initReport has stored a non-empty list.
     */
    public void reportAllPlatform(String eventName, JSONObject jsonObject) {
        if (mLocalPlatforms == null) return;
        // Each entry is dispatched separately, so a platform listed twice receives the event
        // twice.
        for (PlatformType localPlatform : mLocalPlatforms) {
            if (localPlatform == PlatformType.PLATFORM_FIREBASE) {
                FirebaseController.getInstance().report(eventName, jsonObject);
            } else if (localPlatform == PlatformType.PLATFORM_DATARANGERS) {
                DataRangersController.getInstance().report(eventName, jsonObject);
            }
        }
    }

    /**
     * Returns false without reporting when the list is unset or lacks this platform. Returns true
     * once the event is handed to the controller.
     */
    public boolean reportToDataRangers(String eventName, JSONObject jsonObject) {
        if (mLocalPlatforms == null || !Arrays.asList(mLocalPlatforms).contains(PlatformType.PLATFORM_DATARANGERS))
            return false;
        DataRangersController.getInstance().report(eventName, jsonObject);
        return true;
    }
    /**
     * Follows the same rule as reportToDataRangers, for Firebase.
     */
    public boolean reportToFirebase(String eventName, JSONObject jsonObject) {
        if (mLocalPlatforms == null || !Arrays.asList(mLocalPlatforms).contains(PlatformType.PLATFORM_FIREBASE))
            return false;
        FirebaseController.getInstance().report(eventName, jsonObject);
        return true;
    }
}
