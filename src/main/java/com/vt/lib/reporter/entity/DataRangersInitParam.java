package com.vt.lib.reporter.entity;

/**
 * The DataRangers app id and channel that ReportManager.initReport hands to AppLog.
 */
public class DataRangersInitParam {
    private String appid;
    private String channel;

    public DataRangersInitParam(String appid, String channel) {
        this.appid = appid;
        this.channel = channel;
    }

    public String getAppid() {
        return appid;
    }

    public String getChannel() {
        return channel;
    }
}
