/*
 * Runs one list-screen action when its menu item is tapped, choosing the action by the type fixed
 * at construction. The input is the fragment's selection collections: markers, polylines, circles,
 * polygons and selectedLayerNames, which RowCheckListener fills. Deletions, route saving and
 * per-layer item deletion run as coroutines launched on the fragment, so onMenuItemClick returns
 * at once while that work continues. Types 2, 5 and 8 open the export dialog, and 3 builds a
 * CsvExporter for the marker selection. Every branch returns true, so the menu counts the click as
 * handled even when nothing is done.
 */
package app.itemlist;

import android.content.SharedPreferences;
import android.view.MenuItem;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.export.CsvExporter;
import app.vellevo.SettingsFragment;
import app.location.MapUtilsKt;
import app.mapdata.MarkerData;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final ListFragment fragment;
    /**
     * 0 deletes markers, 1 saves a route, 4 deletes polylines, 6 circles, 7 polygons; any value
     * not matched by a case falls to layer removal.
     */
    public final int type;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.type) {
            case 0:
                ListFragment listFragment = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                // The fragment is passed as the CoroutineScope, so the job runs in that scope;
                // EmptyCoroutineContext adds nothing to the scope's context and DEFAULT schedules
                // it at once.
                BuildersKt.launch(listFragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> DeleteMarkersCoroutineKt.deleteSelectedMarkers(listFragment, continuation));
                return true;
            case 1:
                ListFragment listFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment2, "this$0");
                // Each selected marker's position becomes one LatLng, in the iteration order of
                // markers, which becomes the order of points along the route.
                ArrayList<LatLng> arrayList = new ArrayList<>();
                for (MarkerData markerData : listFragment2.markers) {
                    arrayList.add(MapUtilsKt.toLatLng(markerData.position));
                }
                // A route needs at least two points: with zero or one selected marker nothing is
                // launched. For example, three selected markers give three points and one launch.
                if (arrayList.size() > 1) {
                    BuildersKt.launch(listFragment2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> SaveRouteCoroutineKt.saveRouteCoroutine(arrayList, listFragment2, continuation));
                }
                return true;
            case 2:
                ListFragment listFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment3, "this$0");
                listFragment3.showExportDialog();
                return true;
            case 3:
                ListFragment listFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment4, "this$0");
                // The date tag is the device's current time in dd-MM-yyyy with the default time
                // zone: two-digit day and month, four-digit year.
                new CsvExporter(listFragment4.requireContext(), listFragment4.markers, new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis())));
                return true;
            case 4:
                ListFragment listFragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment5, "this$0");
                BuildersKt.launch(listFragment5, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> DeletePolylinesCoroutineKt.deleteSelectedPolylines(listFragment5, continuation));
                return true;
            case 5:
                ListFragment listFragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment6, "this$0");
                listFragment6.showExportDialog();
                return true;
            case 6:
                ListFragment listFragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment7, "this$0");
                BuildersKt.launch(listFragment7, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> DeleteCirclesCoroutineKt.deleteSelectedCircles(listFragment7, continuation));
                return true;
            case 7:
                ListFragment listFragment8 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment8, "this$0");
                BuildersKt.launch(listFragment8, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> DeletePolygonsCoroutineKt.deleteSelectedPolygons(listFragment8, continuation));
                return true;
            case 8:
                ListFragment listFragment9 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment9, "this$0");
                listFragment9.showExportDialog();
                return true;
            default:
                ListFragment listFragment10 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment10, "this$0");
                // Remove every selected layer from the stored layer list
                for (String t : listFragment10.selectedLayerNames) {
                    Intrinsics.checkNotNullParameter(t, "layer");
                    List<String> layers = SettingsFragment.Companion.getLayers();
                    // The layer leaves the list from getLayers(), then key "layers" is rewritten
                    // joined with ":-:". A null prefs or editor skips the write, and
                    // apply() writes asynchronously.
                    layers.remove(t);
                    SharedPreferences prefs = SettingsFragment.prefs;
                    if (prefs != null) {
                        SharedPreferences.Editor edit = prefs.edit();
                        if (edit != null) {
                            SharedPreferences.Editor putString = edit.putString("layers", String.join(":-:", layers));
                            if (putString != null) {
                                putString.apply();
                            }
                        }
                    }
                    // Each removed layer name is handed on to DeleteLayerItemsCoroutine.
                    BuildersKt.launch(listFragment10, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> DeleteLayerItemsCoroutineKt.deleteLayerItems(t, listFragment10, continuation));
                }
                // Clearing waits until after the loop, which iterates this same collection; it
                // leaves no layer selected for the next bind.
                listFragment10.selectedLayerNames.clear();
                // showLayers gets a fresh getLayers() result after every removal; the
                // item-deletion coroutines launched above may still be running.
                listFragment10.showLayers(SettingsFragment.Companion.getLayers());
                return true;
        }

    }

    /**
     * type is not checked, so any value outside the listed cases takes the layer-removal branch.
     */
    public MenuClickListener(ListFragment listFragment, int i) {
        this.type = i;
        this.fragment = listFragment;
    }
}
