package com.vt.lib.adcenter.entity;

/**
 * One ad unit of the config (adcenter.json): its network type, unit id, and the placement and
 * rewarded type it serves. Managers create the subclasses for loaded ads, so instanceof tells
 * which manager holds the ad.
 */
public class AdEntity {
    private String type;
    private String adId;
    private String placement;
    private String rewardedType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getRewardedType() {
        return rewardedType;
    }

    public void setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + ", adId=" + adId + ", placement=" + placement
                + ", rewardedType=" + rewardedType + "}";
    }
}
