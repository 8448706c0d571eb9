// Plain consent-only stand-in (the SDK is not served): the app hands it consent answers, kept in memory.
package com.unity3d.mediation;

import java.util.HashMap;
import java.util.Map;

public class LevelPlay {
    private static final Map<String, String> META_DATA = new HashMap<>();

    private LevelPlay() {
    }

    public static void setMetaData(String key, String value) {
        META_DATA.put(key, value);
    }
}
