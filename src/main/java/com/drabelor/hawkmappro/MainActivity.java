/*
 * Hosts the main screen: on creation it forces the light theme and may show an install-source
 * dialog, then after the privacy consent callback it requests location and storage permissions and
 * adds the map fragment. Volume keys step the map zoom when the volumeZoom preference is set. Back
 * at the task root asks to exit and may offer a one-time rating, and a granted location permission
 * turns on the map's my-location layer. Map and preferences come from static fields on MapFragment
 * and SettingsFragment that may be null, so each use checks for null first.
 */
package com.drabelor.hawkmappro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import kotlin.coroutines.CoroutineContext;

import app.dialog.ClickHandler;
import app.dialog.DialogBuilder;
import app.dialog.PrivacyConsentDialog;
import app.feedback.FeedbackHandler;
import app.vellevo.SettingsFragment;
import app.location.DialogClickListener;
import app.map.ActionClickListener;
import app.map.MapFragment;

public final class MainActivity extends AppCompatActivity implements CoroutineScope {
   /**
    * Root job created with no parent; getCoroutineContext combines it with the main dispatcher, so
    * cancelling it cancels coroutines started from this scope.
    */
   public final Job scope = JobKt.Job((Job) null);

   // Volume keys zoom the map when the setting is on.
   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      SharedPreferences preferences = SettingsFragment.prefs;
      // A null preferences object counts as the setting being off, so keys then get the default
      // handling.
      Boolean volumeZoom = preferences == null ? false : preferences.getBoolean("volumeZoom", false);
      if (volumeZoom) {
         // Until the static map field is set, volume keys keep their normal system behaviour.
         GoogleMap googleMap = MapFragment.googleMap;
         if (googleMap != null) {
            Integer keyCode = event != null ? event.getKeyCode() : null;
            if (keyCode != null) {
               if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                  // Zoom stays between 2 and 21. Only the key's DOWN event zooms, so one press is one
                  // step; its UP event is consumed too.
                  if (event.getAction() == KeyEvent.ACTION_DOWN && googleMap.getCameraPosition().zoom < (float)21) {
                     // The bound is checked before the step, so the result can pass it by less
                     // than one level: 20.5 goes to 21.5, while 21.0 stays put.
                     googleMap.moveCamera(CameraUpdateFactory.zoomTo(googleMap.getCameraPosition().zoom + 1));
                  }

                  return true;
               } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                  // Same check in the other direction: 2.5 goes to 1.5, while 2.0 does not move.
                  if (event.getAction() == KeyEvent.ACTION_DOWN && googleMap.getCameraPosition().zoom > (float)2) {
                     googleMap.moveCamera(CameraUpdateFactory.zoomTo(googleMap.getCameraPosition().zoom - 1));
                  }

                  return true;
               } else {
                  // Other keys pass through unchanged even with the setting on.
                  return super.dispatchKeyEvent(event);
               }
            } else {
               return super.dispatchKeyEvent(event);
            }
         } else {
            return super.dispatchKeyEvent(event);
         }
      } else {
         return super.dispatchKeyEvent(event);
      }
   }

   @Override
   public CoroutineContext getCoroutineContext() {
      // Coroutines launched from this activity run on the main thread under the scope job.
      return scope.plus(Dispatchers.getMain());
   }

   @Override
   public void onBackPressed() {
      // When other activities sit below this one in the task, back just finishes it; the exit
      // prompt appears only at the task root.
      if (!this.isTaskRoot()) {
         super.onBackPressed();
      } else {
         DialogBuilder exitDialog = new DialogBuilder(this);
         String title = this.getString(R.string.want_exit);
         exitDialog.setTitle(title);
         exitDialog.getPositiveButton().setOnClickListener(new ClickHandler(this));
         exitDialog.dialog.show();

         // Ask for a rating once, after the app has been installed for a week.
         FeedbackHandler feedback = new FeedbackHandler(this);
         Context context = feedback.activity;
         long firstInstallTime;
         try {
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup counts as an install at time zero, which is older than a week, so
            // the rating check still goes ahead.
            firstInstallTime = 0L;
         }
         // Example: installed eight days ago, firstInstallTime is below now minus seven days and
         // the test passes; installed six days ago, it does not.
         if (firstInstallTime < System.currentTimeMillis() - DateUtils.WEEK_IN_MILLIS) {
            SharedPreferences preferences = SettingsFragment.prefs;
            // A null preferences object reads as not rated and also skips the save below, so the
            // prompt can then reappear on every back press at the root.
            Boolean rated = preferences == null ? false : preferences.getBoolean("isapprated", false);
            if (!rated) {
               // Five stars in whole-star steps; ActionClickListener receives the bar, the
               // feedback handler and this dialog.
               RatingBar bar = new RatingBar(feedback.activity);
               bar.setNumStars(5);
               bar.setStepSize(1.0F);
               DialogBuilder rateDialog = new DialogBuilder(feedback.activity);
               rateDialog.addContentView(bar);
               rateDialog.getPositiveButton().setOnClickListener(new ActionClickListener(bar, feedback, rateDialog));
               String rateTitle = feedback.activity.getResources().getString(R.string.rta_dialog_title);
               rateDialog.setTitle(rateTitle);
               String rateMessage = feedback.activity.getResources().getString(R.string.rta_dialog_message);
               rateDialog.setExplain(rateMessage);
               rateDialog.dialog.show();
               // The flag is saved as soon as the dialog shows, whatever the user then picks, so
               // the prompt is not repeated.
               SharedPreferences ratePreferences = SettingsFragment.prefs;
               if (ratePreferences != null) {
                  SharedPreferences.Editor editor = ratePreferences.edit();
                  if (editor != null) {
                     SharedPreferences.Editor ratedEditor = editor.putBoolean("isapprated", true);
                     if (ratedEditor != null) {
                        ratedEditor.apply();
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_main);
      // Forces the light theme for the whole process regardless of the system setting.
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

      // Stays true unless the install dialog is shown; when false, the consent dialog and map
      // setup are skipped, leaving only the non-cancelable dialog whose two buttons use
      // DialogClickListener with codes 0 and 1.
      boolean condition = true;
      String cpnpackage = "com.android.vending";
      PackageManager pm = this.getPackageManager();
      try {
         ApplicationInfo appInfo = pm.getApplicationInfo(this.getPackageName(), 0);
         pm.getInstallerPackageName(appInfo.packageName);
         // 86400000 ms is 24 hours, so the first test holds only for installs within the past day.
         if (pm.getPackageInfo(appInfo.packageName, 0).firstInstallTime >= System.currentTimeMillis() - 86400000L
               && !"com.android.vending".equals(cpnpackage)) {
            new AlertDialog.Builder(this).setTitle("UNLİCENSED APP !")
                  .setMessage("Please delete and reinstall from Google Play")
                  .setPositiveButton("Google Play", new DialogClickListener(this, 0))
                  .setNegativeButton("Exit", new DialogClickListener(this, 1))
                  .setCancelable(false).show();
            condition = false;
         }
      } catch (PackageManager.NameNotFoundException e) {
         // On a failed lookup the install dialog is skipped and condition stays true.
         e.printStackTrace();
      }

      if (condition) {
         // Permissions and the map fragment are set up only inside this callback, after the
         // consent dialog reports its result.
         new PrivacyConsentDialog(this, new PrivacyConsentDialog.ConsentCallback() {
            @Override
            public void onResult(boolean agreed) {
               MainActivity activity = MainActivity.this;
               if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                  // Request codes 321 and 654 tell the two requests apart, though the handler
                  // below rechecks the permission instead of reading the code.
                  ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 321);
               }

               if (ContextCompat.checkSelfPermission(MainActivity.this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                  ActivityCompat.requestPermissions(MainActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 654);
               }

               FragmentManager fm = MainActivity.this.getSupportFragmentManager();
               // isStateSaved guards against committing after state is saved, which throws; the
               // tag lookup avoids adding a second map fragment when one already exists, such as
               // after recreation.
               if (!fm.isStateSaved() && fm.findFragmentByTag("map_fragment") == null) {
                  FragmentTransaction transaction = fm.beginTransaction();
                  MapFragment mapFragment = new MapFragment();
                  // replace removes whatever sits in the fragment container before adding the map,
                  // and the tag is what the lookup above finds next time.
                  transaction.replace(R.id.fragment, mapFragment, "map_fragment");
                  transaction.commit();
               }
            }
         });
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Runs after any permission result and rechecks fine location directly; if the map is not
      // ready yet, nothing is enabled here.
      if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
         GoogleMap googleMap = MapFragment.googleMap;
         if (googleMap != null) {
            googleMap.setMyLocationEnabled(true);
         }
      }
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      // Only passes the change on to the base class.
      super.onConfigurationChanged(newConfig);
   }
}
