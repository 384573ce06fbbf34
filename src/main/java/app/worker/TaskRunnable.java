/*
 * Runs one of three UI tasks, chosen by kind: it passes a Room query and its arguments to a query
 * callback, shows an elevation profile chart in a dialog, or puts a labelled address marker on the
 * shared map and centers the camera on it. Each constructor fills the three untyped slots and sets
 * kind, and run() casts the slots back by kind. The slot types must therefore match the kind the
 * constructor sets. The marker task draws on the static MapFragment.googleMap, which must be
 * non-null when run() executes.
 */
package app.worker;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.room.RoomDatabase;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.SphericalUtil;
import com.drabelor.hawkmappro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.bubble.TextBubble;
import app.convert.ActivityHolder;
import app.dialog.DialogBuilder;
import app.listener.AddressListener;
import app.location.MapUtilsKt;
import app.map.MapFragment;
import app.map.NoOpListener;

public final class TaskRunnable implements Runnable {
    /**
     * Receiver of the task: a query callback, the MapFragment or the AddressListener, depending on
     * kind.
     */
    public final Object first;
    // Selects which of the merged tasks run() performs.
    public final int kind;
    /**
     * Query string, elevation list or LatLng, depending on kind.
     */
    public final Object second;
    /**
     * Argument list, polyline or ObjectRef holding the address, depending on kind.
     */
    public final Object third;

    /**
     * Builds the elevation profile task; elevations must hold Number values, one per sample along
     * the polyline.
     */
    public TaskRunnable(MapFragment mapFragment, ArrayList elevations, Polyline elevationRequest) {
        this.kind = 1;
        this.first = mapFragment;
        this.second = elevations;
        this.third = elevationRequest;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 goes to the address marker branch, which is how kind 2 is
        // handled.
        switch (this.kind) {
            case 0:
                ((RoomDatabase.QueryCallback) this.first).onQuery((String) this.second, (List) this.third);
                return;
            case 1:
                MapFragment mapFragment = (MapFragment) this.first;
                ArrayList elevations = (ArrayList) this.second;
                Polyline elevationRequest = (Polyline) this.third;
                Intrinsics.checkNotNullParameter(mapFragment, "this$0");
                Intrinsics.checkNotNullParameter(elevations, "$elevations");
                Intrinsics.checkNotNullParameter(elevationRequest, "$plln");
                // Sums the spherical length of the polyline's segments, in meters, to use as the
                // chart's horizontal scale.
                double length = SphericalUtil.computeLength(elevationRequest.getPoints());
                ArrayList entries = new ArrayList();
                int i = 0;
                for (Object next : elevations) {
                    int nextIndex = i + 1;
                    // i starts at 0 and only grows, so it turns negative only if the list outgrows
                    // the int range; the overflow helper then throws instead of adding a point.
                    if (i >= 0) {
                        int intValue = ((Number) next).intValue();
                        // x is length / 200 * (index + 1); a 10,000 m path gives points at 50,
                        // 100, 150 and so on. Only a list of exactly 200 samples ends at the
                        // path's full length: fewer samples stop short of it and more run past it.
                        entries.add(new Entry((float) (length / 200 * nextIndex), intValue));
                        i = nextIndex;
                    } else {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                // The set label is left empty because the legend is disabled below.
                LineDataSet dataSet = new LineDataSet(entries, "");
                dataSet.setDrawFilled(true);
                dataSet.setFillColor(Color.parseColor("#263238"));
                dataSet.setFillAlpha(210);
                dataSet.setDrawCircles(false);
                dataSet.setMode(LineDataSet.Mode.LINEAR);
                dataSet.setColor(Color.BLUE);
                dataSet.setValueTextColor(Color.BLACK);
                LineData lineData = new LineData(dataSet);
                // requireContext and requireActivity throw IllegalStateException if the fragment
                // is not attached.
                LineChart chartView = new LineChart(mapFragment.requireContext());
                chartView.setBorderColor(Color.RED);
                chartView.setGridBackgroundColor(Color.CYAN);
                chartView.setData(lineData);
                chartView.invalidate();
                chartView.getLegend().setEnabled(false);
                chartView.getAxisLeft().setTextColor(Color.BLUE);
                chartView.getDescription().setText("");
                Description description = chartView.getDescription();
                Objects.requireNonNull(description);
                description.setTextSize(10.0f);
                chartView.getDescription().setTextColor(Color.WHITE);
                chartView.getAxisRight().setDrawLabels(false);
                chartView.getXAxis().setTextColor(Color.BLUE);
                // Drops any zoom and pan before the view port is refreshed.
                chartView.fitScreen();
                // The chart fills the dialog's width, and its height is 100 dp converted to
                // pixels.
                chartView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MapUtilsKt.dpToPx(100)));
                chartView.setOnChartValueSelectedListener(new NoOpListener());
                DialogBuilder dialogBuilder = new DialogBuilder(mapFragment.requireActivity());
                dialogBuilder.addContentView(chartView);
                String string = mapFragment.getResources().getString(R.string.elevation_profile);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.elevation_profile)");
                dialogBuilder.setTitle(string);
                // Nothing is shown until the built dialog is shown here, after the chart and title
                // are in place.
                dialogBuilder.dialog.show();
                return;
            default:
                AddressListener addressListener = (AddressListener) this.first;
                LatLng latLng = (LatLng) this.second;
                Ref.ObjectRef formattedAddress = (Ref.ObjectRef) this.third;
                Intrinsics.checkNotNullParameter(addressListener, "$listener");
                Intrinsics.checkNotNullParameter(latLng, "$latLng");
                Intrinsics.checkNotNullParameter(formattedAddress, "$formattedAdress");
                // The address is read once from the shared reference, so a value set later does
                // not change this marker.
                Object obj = formattedAddress.element;
                // addressListener must be an ActivityHolder, or this cast throws
                // ClassCastException; its activity supplies the context for colors and styles.
                Activity activity = ((ActivityHolder) addressListener).activity;
                int primaryColor = ContextCompat.getColor(activity, R.color.colorPrimary);
                Intrinsics.checkNotNullParameter(activity, "ctx");
                // The address value in formattedAddress must be a String, because it becomes the marker label.
                String title = (String) obj;
                // A null address fails here with an exception naming title, before any bubble is
                // built.
                Intrinsics.checkNotNullParameter(title, "title");
                TextBubble iconGenerator = new TextBubble(activity);
                iconGenerator.setBubbleColor(primaryColor);
                TextView textView = iconGenerator.textView;
                // The bubble's text view may be absent; in that case the text style is skipped and
                // the bubble is still rendered.
                if (textView != null) {
                    textView.setTextAppearance(activity, R.style.iconGenText);
                }
                iconGenerator.contentView.setPadding(1, 0, 1, 0);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                // The anchor (0.5, 1.0) puts the bottom center of the bubble image on the address
                // point.
                markerOptions.anchor(0.5f, 1.0f);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.renderToBitmap(title)));
                // The map is a static field shared through MapFragment; if it is not ready yet,
                // this check throws before any marker is added.
                GoogleMap googleMap2 = MapFragment.googleMap;
                Intrinsics.checkNotNull(googleMap2);
                // A null result from addMarker also fails the check, so the camera moves only
                // after a marker was placed.
                Intrinsics.checkNotNull(googleMap2.addMarker(markerOptions));
                GoogleMap googleMap3 = MapFragment.googleMap;
                Intrinsics.checkNotNull(googleMap3);
                // Jumps without animation to zoom 17, with tilt 0 and bearing 0, centered on the
                // marker.
                googleMap3.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17.0f, 0.0f, 0.0f)));
                return;
        }
    }

    /**
     * Builds the address marker task; formattedAddress.element must hold the address String by the
     * time run() executes.
     */
    public TaskRunnable(AddressListener addressListener, LatLng latLng, Ref.ObjectRef formattedAddress) {
        this.kind = 2;
        this.first = addressListener;
        this.second = latLng;
        this.third = formattedAddress;
    }
}
