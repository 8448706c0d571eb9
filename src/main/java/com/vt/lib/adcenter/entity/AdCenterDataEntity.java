/*
 * Holds the parsed ad configuration as lists. Interstitial and app-open units are AdEntity, native
 * placements are NativeEntity, and eleven rewarded groupings are RewardEntity. Nothing in the
 * class assigns these fields, so they are filled from outside by whatever reads the JSON into the
 * object.
 */
package com.vt.lib.adcenter.entity;

import java.util.List;

/** Root of the ad config JSON (assets adcenter.json): one list per ad kind. */
public class AdCenterDataEntity {
    /**
     * A list that is never assigned keeps Java's default of null, so a caller must check for null
     * before iterating any getter's result.
     */
    private List<AdEntity> interstitial;
    private List<AdEntity> openads;
    private List<NativeEntity> nativead;
    private List<RewardEntity> rewarded;
    private List<RewardEntity> rewardIndepend;
    private List<RewardEntity> rewardStandard;
    private List<RewardEntity> rewardSolid;
    private List<RewardEntity> rewardSpecific;
    private List<RewardEntity> rewardSpone;
    private List<RewardEntity> rewardSptwo;
    private List<RewardEntity> rewardSpthree;
    private List<RewardEntity> rewardSpfour;
    private List<RewardEntity> rewardSpfive;
    private List<RewardEntity> rewardSpsix;

    /**
     * Each getter returns its stored list itself rather than a copy, so a change one caller makes
     * is seen by every later reader.
     */
    public List<AdEntity> getInterstitial() {
        return interstitial;
    }

    public List<AdEntity> getOpenads() {
        return openads;
    }

    public List<NativeEntity> getNativead() {
        return nativead;
    }

    public List<RewardEntity> getRewarded() {
        return rewarded;
    }

    public List<RewardEntity> getRewardIndepend() {
        return rewardIndepend;
    }

    public List<RewardEntity> getRewardStandard() {
        return rewardStandard;
    }

    public List<RewardEntity> getRewardSolid() {
        return rewardSolid;
    }

    public List<RewardEntity> getRewardSpecific() {
        return rewardSpecific;
    }

    public List<RewardEntity> getRewardSpone() {
        return rewardSpone;
    }

    public List<RewardEntity> getRewardSptwo() {
        return rewardSptwo;
    }

    public List<RewardEntity> getRewardSpthree() {
        return rewardSpthree;
    }

    public List<RewardEntity> getRewardSpfour() {
        return rewardSpfour;
    }

    public List<RewardEntity> getRewardSpfive() {
        return rewardSpfive;
    }

    public List<RewardEntity> getRewardSpsix() {
        return rewardSpsix;
    }
}
