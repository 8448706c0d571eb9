package com.vt.lib.adcenter.entity;

/** What the app-open native screen shows of the app: logo, name, bottom logo and background. */
public class AppOpenNativeData {
    private int logo;
    private int bottomLogo;
    private int bottomBg;
    private String appName;

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getBottomLogo() {
        return bottomLogo;
    }

    public int getBottomBg() {
        return bottomBg;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
