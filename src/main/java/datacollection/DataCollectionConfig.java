/*
 * Works out once, at construction, whether data collection starts enabled, and keeps the answer in
 * enabled. A stored boolean under "firebase_data_collection_default_enabled" is used first, then
 * the same key in the app's manifest metadata, and true when neither has it. The publisher is only
 * stored.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

/**
 * Reads the default data collection setting, first from the stored preferences
 * and otherwise from the application's manifest metadata.
 */
public class DataCollectionConfig {
  public final Context context;
  public final SharedPreferences prefs;
  public final Publisher publisher;
  public boolean enabled;

  public DataCollectionConfig(Context context, String persistenceKey, Publisher publisher) {
    // From API 24 the preferences are read from device-protected storage, which is available
    // before the user first unlocks after boot.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      context = ContextCompat.createDeviceProtectedStorageContext(context);
    }
    this.context = context;
    this.prefs =
            this.context.getSharedPreferences(
                    "com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
    this.publisher = publisher;
    boolean enabled = true;
    // A stored value wins over the manifest, even when it is false: stored false with manifest
    // true gives false.
    if (prefs.contains("firebase_data_collection_default_enabled")) {
      enabled = prefs.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      try {
        PackageManager manager = this.context.getPackageManager();
        if (manager != null) {
          ApplicationInfo appInfo =
                  manager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
          if (appInfo != null
                  && appInfo.metaData != null
                  && appInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
            enabled = appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        // If the package cannot be found, the default is enabled, just as when the key is missing.
        enabled = true;
      }
    }
    this.enabled = enabled;
  }
}
