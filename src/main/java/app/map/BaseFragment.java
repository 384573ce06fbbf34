package app.map;

import android.app.Application;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.compass.Compass;
import app.compass.CompassSensor;
import app.vellevo.SettingsFragment;
import app.location.LocationListener;
import app.location.LocationTracker;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/** Konum güncellemelerini, pusulayı ve ayar değişikliklerini dinleyen temel fragment */
public abstract class BaseFragment extends Fragment implements CoroutineScope, LocationListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /** Konum takip edicisi */
    public LocationTracker locationTracker;
    public Compass compass;
    /**
     * Created once per fragment and cancelled in onDestroy, so coroutines started in it end with the
     * fragment.
     */
    public final CompletableJob job = JobKt.Job(null);

    public BaseFragment(Application application) {}

    /**
     * Never returns null: when compass is unset it reports the field name and throws.
     */
    public final Compass getCompass() {
        Compass compass = this.compass;
        if(compass != null) {
            return compass;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("compass");
            throw null;
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Coroutines started from this fragment run in its own scope combined with the main dispatcher.
        return this.job.plus(Dispatchers.getMain());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracker and compass are created here; onPause and onResume use both, so neither may run before onCreate.
        super.onCreate(savedInstanceState);
        this.locationTracker = new LocationTracker(requireContext(), this);
        this.compass = new Compass(this.requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.job.cancel(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes what onResume registers: location callback, both compass sensors and the preference
        // listener.
        LocationTracker tracker = this.locationTracker;
        tracker.client.removeLocationUpdates(tracker.callback);
        CompassSensor sensor = this.getCompass().sensor;
        sensor.sensorManager.unregisterListener(sensor);
        SharedPreferences prefs = SettingsFragment.prefs;
        // When prefs is null the listener is skipped, as in onResume.
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.locationTracker.requestUpdates();
        CompassSensor sensor = this.getCompass().sensor;
        // One call in onPause unregisters this listener from both sensors.
        sensor.sensorManager.registerListener(sensor, sensor.accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensor.sensorManager.registerListener(sensor, sensor.magnetometer, SensorManager.SENSOR_DELAY_GAME);
        SharedPreferences prefs = SettingsFragment.prefs;
        if (prefs != null) {
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
    }
}
