// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served here). It
// makes no network call: every value comes from the local defaults below, the values the app ships with.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
        values.put("tiles", "{"
                + "\"mbx_sat\":\"https://api.mapbox.com/v4/mapbox.satellite/{z}/{x}/{y}@2x.png\","
                + "\"mbx_street\":\"https://api.mapbox.com/styles/v1/mapbox/streets-v11/tiles/{z}/{x}/{y}\","
                + "\"mbx_topo\":\"https://api.mapbox.com/styles/v1/mapbox/outdoors-v11/tiles/{z}/{x}/{y}\","
                + "\"thunder_cycle\":\"https://tile.thunderforest.com/cycle/{z}/{x}/{y}.png\","
                + "\"thunder_landscape\":\"https://tile.thunderforest.com/landscape/{z}/{x}/{y}.png\","
                + "\"thunder_atlas\":\"https://tile.thunderforest.com/atlas/{z}/{x}/{y}.png\","
                + "\"thunder_neighbourhood\":\"https://tile.thunderforest.com/neighbourhood/{z}/{x}/{y}.png\"}");
    }

    /**
     * Needs no FirebaseApp here, while Firebase's getInstance() throws IllegalStateException if
     * the default FirebaseApp has not been initialised.
     */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
