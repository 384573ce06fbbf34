package app.worker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.drabelor.hawkmappro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.convert.ActivityHolder;
import app.dialog.DialogBuilder;
import app.listener.AddressListener;
import app.location.MapUtilsKt;
import app.map.MapFragment;
import app.map.NoOpListener;
import app.worker.t_2;

/**
 * One Runnable for several unrelated tasks. kind picks the task and fixes how first, second and
 * third are cast in run(), so a constructor and its branch must agree on the slot types.
 */
public final class TaskRunnable implements Runnable {
    public final Object first;
    // Selects which of the merged tasks run() performs.
    public final int kind;
    public final Object second;
    public final Object third;

    /**
     * Kind 1 draws the elevation profile. Each element of elevations must be a Number and is
     * plotted as an int height.
     */
    public TaskRunnable(MapFragment mapFragment, ArrayList elevations, m4.o_2 elevationRequest) {
        this.kind = 1;
        this.first = mapFragment;
        this.second = elevations;
        this.third = elevationRequest;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((t_2) this.first).f.a((String) this.second, (List) this.third);
                return;
            case 1:
                MapFragment mapFragment = (MapFragment) this.first;
                ArrayList elevations = (ArrayList) this.second;
                m4.o_2 elevationRequest = (m4.o_2) this.third;
                q5.e_2.i(mapFragment, "this$0");
                q5.e_2.i(elevations, "$elevations");
                q5.e_2.i(elevationRequest, "$plln");
                double length = q5.g_2.h(elevationRequest.a());
                k4.a_2 googleMap = MapFragment.googleMap;
                ArrayList entries = new ArrayList();
                int i = 0;
                // Samples are spaced evenly at one two-hundredth of the length, starting one step
                // in. With length 1000, sample 0 sits at x 5 and sample 1 at x 10.
                for (Object next : elevations) {
                    int nextIndex = i + 1;
                    // The counter turns negative only after int overflow. The loop then aborts by
                    // throwing rather than adding a wrong x.
                    if (i >= 0) {
                        int intValue = ((Number) next).intValue();
                        entries.add(new r2.f_2((float) (((length / ((double) 200)) * ((double) nextIndex)) + ((double) 0)), intValue));
                        i = nextIndex;
                    } else {
                        k9.f_2.u();
                        throw null;
                    }
                }
                r2.h_2 dataSet = new r2.h_2(entries, "");
                dataSet.A = true;
                dataSet.x = Color.parseColor("#263238");
                dataSet.y = 210;
                dataSet.I = false;
                dataSet.B = 1;
                // The list may be absent, so it is created before clear() to avoid a null
                // dereference.
                if (dataSet.a == null) {
                    dataSet.a = new ArrayList();
                }
                dataSet.a.clear();
                dataSet.a.add(Integer.valueOf(-16776961));
                dataSet.b.clear();
                dataSet.b.add(Integer.valueOf(-16777216));
                r2.g_2 lineData = new r2.g_2(dataSet);
                p2.c_2 chartView = new p2.c_2(mapFragment.r0());
                chartView.setBorderColor(-65536);
                chartView.setGridBackgroundColor(-16711681);
                chartView.setData(lineData);
                chartView.invalidate();
                chartView.getLegend().a = false;
                chartView.getAxisLeft().e = -16776961;
                chartView.getDescription().f = "";
                q2.b_2 description = chartView.getDescription();
                Objects.requireNonNull(description);
                description.d = y2.f_2.d(10.0f);
                chartView.getDescription().e = -1;
                chartView.getAxisRight().r = false;
                chartView.getXAxis().e = -16776961;
                Matrix matrix = chartView.q0;
                y2.g_2 viewPortHandler = chartView.y;
                viewPortHandler.g = 1.0f;
                viewPortHandler.e = 1.0f;
                matrix.set(viewPortHandler.a);
                float[] values = viewPortHandler.n;
                int valueIndex = 0;
                while (valueIndex < 9) {
                    values[valueIndex] = 0.0f;
                    valueIndex++;
                }
                matrix.getValues(values);
                // An Android Matrix holds nine values of a 3x3 matrix: 0 and 4 are the x and y
                // scale, 2 and 5 the x and y translation. Resetting them drops any zoom and pan
                // before the view port is refreshed.
                values[2] = 0.0f;
                values[5] = 0.0f;
                values[0] = 1.0f;
                values[4] = 1.0f;
                matrix.setValues(values);
                viewPortHandler.m(matrix, chartView, false);
                chartView.b();
                chartView.postInvalidate();
                // The chart takes the full parent width and a fixed height of 100 dp.
                chartView.setLayoutParams(new ViewGroup.LayoutParams(-1, MapUtilsKt.dpToPx(100)));
                chartView.setOnChartValueSelectedListener(new NoOpListener());
                DialogBuilder dialogBuilder = new DialogBuilder(mapFragment.q0());
                dialogBuilder.setView(chartView);
                String string = mapFragment.H().getString(R.string.elevation_profile);
                q5.e_2.h(string, "resources.getString(R.string.elevation_profile)");
                dialogBuilder.setTitle(string);
                dialogBuilder.dialog.show();
                return;
            default:
                AddressListener addressListener = (AddressListener) this.first;
                LatLng latLng = (LatLng) this.second;
                g2.b_2 formattedAddress = (g2.b_2) this.third;
                q5.e_2.i(addressListener, "$listener");
                q5.e_2.i(latLng, "$latLng");
                q5.e_2.i(formattedAddress, "$formattedAdress");
                Object obj = formattedAddress.g;
                // The listener must be an ActivityHolder, or this cast throws ClassCastException.
                Activity activity = ((ActivityHolder) addressListener).activity;
                Object ignored = a0.a_2.a;
                int primaryColor = a0.a_2.d_2.a(activity, R.color.colorPrimary);
                q5.e_2.i(activity, "ctx");
                // The address value in g must be a String, because it becomes the marker label.
                String title = (String) obj;
                q5.e_2.i(title, "title");
                x8.b_2 iconGenerator = new x8.b_2(activity);
                iconGenerator.b(primaryColor);
                TextView textView = iconGenerator.c;
                if (textView != null) {
                    textView.setTextAppearance(activity, R.style.iconGenText);
                }
                iconGenerator.d.setPadding(1, 0, 1, 0);
                m4.k_2 markerOptions = new m4.k_2();
                markerOptions.P(latLng);
                markerOptions.j = 0.5f;
                markerOptions.k = 1.0f;
                markerOptions.i = b2.c_2.f(iconGenerator.a((CharSequence) title));
                k4.a_2 googleMap2 = MapFragment.googleMap;
                q5.e_2.g(googleMap2);
                q5.e_2.g(googleMap2.b(markerOptions));
                k4.a_2 googleMap3 = MapFragment.googleMap;
                q5.e_2.g(googleMap3);
                // Centres the camera on the point at zoom 17 with no tilt or bearing.
                googleMap3.f(y1.c_2.o(new CameraPosition(latLng, 17.0f, 0.0f, 0.0f)));
                return;
        }
    }

    /**
     * Kind 2 reaches the default branch, as would any kind other than 0 or 1.
     */
    public TaskRunnable(AddressListener addressListener, LatLng latLng, g2.b_2 formattedAddress) {
        this.kind = 2;
        this.first = addressListener;
        this.second = latLng;
        this.third = formattedAddress;
    }
}
