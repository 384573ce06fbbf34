package app.map.listeners;

import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

import app.map.LaunchSecondTask;
import app.map.MapFragment;
import app.marker.PolylineDrawer;
import app.worker.AboutClickListener;
import maps.api.MapLoadedHolder;
import maps.binder.BinderStub;
import kotlin.concurrent.ThreadsKt;

public abstract class MapLoadedStub extends BinderStub implements MapLoadedListener {
    public MapLoadedStub() {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback", 1);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Once the map has loaded, this starts LaunchSecondTask on a new thread. It
        // then redraws any existing preview polyline from its own points.
        if (code == 1) {
            MapFragment fragment = (MapFragment) ((AboutClickListener) ((MapLoadedHolder) this).callback).fragment;
            GoogleMap googleMap = MapFragment.googleMap;
            ThreadsKt.thread(true, false, null, null, -1, new LaunchSecondTask(fragment));
            PolylineDrawer.Companion companion = PolylineDrawer.companion;
            Polyline elevationRequest = PolylineDrawer.previewPolyline;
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
