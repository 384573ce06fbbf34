package app.map.listeners;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.map.LaunchSecondTask;
import app.map.MapFragment;
import app.marker.PolylineDrawer;
import app.worker.AboutClickListener;
import maps.api.GoogleMap;
import maps.api.MapLoadedHolder;
import maps.binder.BinderStub;
import maps.shapes.ElevationRequest;
import tasks.TaskRunner;

public abstract class MapLoadedStub extends BinderStub implements MapLoadedListener {
    public MapLoadedStub() {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback", 1);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Once the map has loaded, this starts LaunchSecondTask through TaskRunner.startThread. It
        // then redraws any existing preview polyline from its own points.
        if (code == 1) {
            MapFragment fragment = (MapFragment) ((AboutClickListener) ((MapLoadedHolder) this).callback).fragment;
            GoogleMap googleMap = MapFragment.googleMap;
            TaskRunner.startThread(false, false, null, null, 0, new LaunchSecondTask(fragment), 31);
            PolylineDrawer.Companion companion = PolylineDrawer.companion;
            ElevationRequest elevationRequest = PolylineDrawer.previewPolyline;
            // When there is no preview polyline, nothing is redrawn.
            if (elevationRequest != null) {
                List<LatLng> list = elevationRequest.getPoints();
                companion.createPreviewPolyline(list);
            }

            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
