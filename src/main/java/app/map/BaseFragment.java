package app.map;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.compass.Compass;
import app.compass.CompassSensor;
import app.vellevo.SettingsFragment;
import app.location.LocationListener;
import app.location.LocationTracker;
import jc.f_2;
import yc.a1_2;
import yc.b0_2;
import yc.e1_2;
import yc.k0_2;
import yc.s_2;
import yc.z_2;

/** Konum güncellemelerini, pusulayı ve ayar değişikliklerini dinleyen temel fragment */
public abstract class BaseFragment extends Fragment implements b0_2, LocationListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /** Konum takip edicisi */
    public LocationTracker mapController;
    public Compass compass;
    /**
     * Created once per fragment and cancelled in Z, so coroutines started in it end with the
     * fragment.
     */
    public final s_2 coroutineScope = e1_2.a(null, 1, null);

    public BaseFragment(Application application) {}

    /**
     * Never returns null: when compass is unset it reports the field name and throws.
     */
    public final Compass getCompass() {
        Compass compass = this.compass;
        if(compass != null) {
            return compass;
        } else {
            q5.e_2.z("compass");
            throw null;
        }
    }

    @Override
    public f_2 g() {
        // Coroutines started from this fragment run in its own scope combined with ad.m_2.a.
        f_2 context = this.coroutineScope;
        z_2 dispatcher = k0_2.a;
        return context.plus(ad.m_2.a);
    }

    @Override
    public void V(Bundle savedInstanceState) {
        // Tracker and compass are created here; d0 and f0 use both, so neither may run before V.
        super.V(savedInstanceState);
        this.mapController = new LocationTracker(r0(), this);
        this.compass = new Compass(this.q0());
    }

    @Override
    public void Z() {
        H = true;
        a1_2.a_2.a(this.coroutineScope, null, 1, null);
    }

    @Override
    public void d0() {
        H = true;
        // Undoes what f0 registers: location callback, both compass sensors and the preference
        // listener.
        LocationTracker tracker = this.mapController;
        j4.a_2 client = tracker.client;
        client.b(tracker.callback);
        CompassSensor sensor = this.getCompass().sensor;
        sensor.sensorManager.unregisterListener(sensor);
        SharedPreferences prefs = SettingsFragment.prefs;
        // When prefs is null the listener is skipped, as in f0.
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void f0() {
        H = true;
        LocationTracker tracker = this.mapController;
        tracker.requestUpdates();
        CompassSensor sensor = this.getCompass().sensor;
        // Rate 1 is SensorManager.SENSOR_DELAY_GAME. One call in d0 unregisters this listener from
        // both sensors.
        sensor.sensorManager.registerListener(sensor, sensor.accelerometer, 1);
        sensor.sensorManager.registerListener(sensor, sensor.magnetometer, 1);
        SharedPreferences prefs = SettingsFragment.prefs;
        if (prefs != null) {
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
    }
}
