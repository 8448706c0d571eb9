/*
 * Rewarded-ad groups keyed by getType strings; the last two keys equal AdPlacementType's, so a key
 * alone cannot tell the two enums apart.
 */
package fakelocation.locationspoofer.ad;

public enum AdRewardedType {
    GROUP_A_SEARCH_CLICK_ITEM("group_a_search"),
    GROUP_B_REWARDED_INDEPEND_FOR_SERVICES("features_group_b"),
    GROUP_D_rewardSolid_FOR_MAIN_FUNC("main_func_group_d"),
    UNLOCK_VIP_FEATURE("unlock_vip_feature");// 解锁vip功能


    private String type;

    public final String getType() {
        return type;
    }

    AdRewardedType(String type) {
        this.type = type;
    }
}
