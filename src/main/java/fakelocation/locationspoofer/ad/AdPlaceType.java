/*
 * Screens where ads are placed, each tied to a fixed lowercase key that getType returns.
 */
package fakelocation.locationspoofer.ad;

public enum AdPlaceType {
    HOME("home"),
    CHANGE_GPS("change_gps"),
    SEARCH_MAIN("search_main"),
    MY_LOCATION("my_location"),
    SPLASH("splash");
    private String type;

    public final String getType() {
        return type;
    }

    AdPlaceType(String type) {
        this.type = type;
    }
}
