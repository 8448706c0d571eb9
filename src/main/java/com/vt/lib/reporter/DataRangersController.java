/*
 * Holds one lazily created instance that configures the AppLog analytics library and then forwards
 * named events with JSON properties to it. ReportManager calls init during setup and report
 * afterwards.
 */
package com.vt.lib.reporter;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.picker.Picker;
import com.vt.lib.reporter.entity.DataRangersInitParam;

import org.json.JSONObject;

class DataRangersController {
    private static volatile DataRangersController dataRangersController;

    public static DataRangersController getInstance() {
        if (dataRangersController == null) {
            synchronized (DataRangersController.class) {
                if (dataRangersController == null) {
                    dataRangersController = new DataRangersController();
                }
            }
        }
        return dataRangersController;
    }


    public void init(Application application, DataRangersInitParam dataRangersInitParam) {
        // An empty or null channel falls back to "test-channel". The app id is passed through
        // unchecked here because ReportManager skips this call when it is empty.
        InitConfig config = new InitConfig(dataRangersInitParam.getAppid(), !TextUtils.isEmpty(dataRangersInitParam.getChannel()) ? dataRangersInitParam.getChannel() : "test-channel");
        config.setUriConfig(1);
        config.setPicker(new Picker(application, config));
        config.setAbEnable(true);
        config.setAutoStart(true);
        config.setAutoTrackEnabled(false);
        AppLog.init(application.getApplicationContext(), config);
    }

    public void report(String eventName, JSONObject jsonObject) {
        // The event name and JSON object go straight to the library unchanged.
        AppLog.onEventV3(eventName, jsonObject);
    }
}
