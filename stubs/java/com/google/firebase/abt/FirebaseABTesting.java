package com.google.firebase.abt;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

/**
 * Stand-in for FirebaseABTesting of com.google.firebase:firebase-abt, which no registry here serves.
 * It has only what abt.ComponentCache calls: the constructor, without the Context that the real one
 * takes and ignores.
 */
public class FirebaseABTesting {
    private final Provider<AnalyticsConnector> analyticsConnector;
    private final String originService;

    public FirebaseABTesting(Provider<AnalyticsConnector> analyticsConnector, String originService) {
        this.analyticsConnector = analyticsConnector;
        this.originService = originService;
    }
}
