package com.vt.lib.adcenter.entity;

import java.util.List;

/** A rewarded placement of the config: its rewarded type and the ad units tried in order. */
public class RewardEntity {
    private String type;
    private List<AdEntity> list;

    public String getType() {
        return type;
    }

    public List<AdEntity> getList() {
        return list;
    }
}
