package abt;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Holds no state, so one shared INSTANCE serves every caller; create() builds the ComponentCache from
 * the container, as the factory lambda of firebase-abt's AbtRegistrar does.
 */
public final class AbtComponentFactory implements ComponentFactory {
  public static final AbtComponentFactory INSTANCE;
  static {
    INSTANCE = new AbtComponentFactory();
  }

  @Override
  public Object create(ComponentContainer dependencyContainer) {
   return new ComponentCache(
           dependencyContainer.get(Context.class), dependencyContainer.getProvider(AnalyticsConnector.class));
  }
}
