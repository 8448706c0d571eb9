// Plain stand-in for DataRangers' event picker (com.bytedance.applog, not served), written from
// this app's calls: it only keeps what it was built with.
package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.InitConfig;

public class Picker {
    private final Application application;
    private final InitConfig config;

    public Picker(Application application, InitConfig config) {
        this.application = application;
        this.config = config;
    }
}
