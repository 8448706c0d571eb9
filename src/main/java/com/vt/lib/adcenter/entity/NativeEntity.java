package com.vt.lib.adcenter.entity;

import java.util.List;

/** A native placement of the config: its type (the placement name), view style, height and ad units. */
public class NativeEntity {
    private String type;
    private int height;
    private int styleType;
    private List<AdEntity> list;

    public String getType() {
        return type;
    }

    public int getHeight() {
        return height;
    }

    public int getStyleType() {
        return styleType;
    }

    public List<AdEntity> getList() {
        return list;
    }
}
