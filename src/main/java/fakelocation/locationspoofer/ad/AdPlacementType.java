/*
 * Ad placement groups keyed by getType strings; "main_func_group_d" and "unlock_vip_feature" also
 * appear as keys in AdRewardedType.
 */
package fakelocation.locationspoofer.ad;

public enum AdPlacementType {

    GROUP_A_SEARCH("Search"), // 搜索
    GROUP_C_FAVORITE("Favorite"),
    GROUP_D_MAIN_FUNCTION("main_func_group_d"),
    UNLOCK_VIP_FEATURE("unlock_vip_feature");


    private String type;

    public final String getType() {
        return type;
    }

    AdPlacementType(String type) {
        this.type = type;
    }
}
