package abt;

import android.content.Context;

import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;

public class ComponentCache
{
    public final Map<String, FirebaseABTesting> components;
    public final Provider<AnalyticsConnector> analyticsConnector;

    /**
     * Returns the same FirebaseABTesting for a name on every call; the lock on this makes the check
     * and the insert one step, so concurrent callers never create two for one name.
     */
    public FirebaseABTesting getOrCreate(String name) {
        synchronized(this) {
         if(components.containsKey(name))
         {
          return components.get(name);
         }
         components.put(name, new FirebaseABTesting(null, analyticsConnector, name));
         return components.get(name);
        }
    }
    /**
     * The context is accepted but not kept; FirebaseABTesting takes null, as it uses none.
     */
    public ComponentCache(Context context, Provider<AnalyticsConnector> analyticsConnector) {

        this.components = new HashMap<>();
        this.analyticsConnector = analyticsConnector;

    }
}
