/*
 * Receives elevation results from ElevationService and passes each one to the UI thread as an
 * ElevationBalloonTask, because that task works with views.
 */
package app.map;

import android.app.Activity;

import app.elevation.ElevationService;

public final class ElevationListener implements ElevationService.Callback {
    public final MapFragment fragment;

    public ElevationListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onElevation(int elevation) {
        Activity activity = this.fragment.requireActivity();
        activity.runOnUiThread(new ElevationBalloonTask(fragment, elevation));
    }
}
