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

/**
 * One listener per menu entry. type picks the action, and any value outside 0 to 8 falls into
 * layer deletion.
 */
public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final ListFragment fragment;
    public final int type;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.type) {
            case 0:
                ListFragment listFragment = this.fragment;
                int i = ListFragment.INITIAL_TAB_INDEX;
                q5.e_2.i(listFragment, "this$0");
                rc.b_2.o(listFragment, null, 0, new RefreshMarkersCoroutine(listFragment, null), 3, null);
                return true;
            case 1:
                ListFragment listFragment2 = this.fragment;
                int i_2 = ListFragment.INITIAL_TAB_INDEX;
                q5.e_2.i(listFragment2, "this$0");
                // Positions come from the checked markers in the collection's iteration order.
                ArrayList<LatLng> arrayList = new ArrayList<>();
                for (MarkerData markerData : listFragment2.markers) {
                    arrayList.add(MapUtilsKt.toLatLng(markerData.position));
                }
                // A route needs at least two points, so with zero or one checked marker nothing is
                // saved.
                if (arrayList.size() > 1) {
                    rc.b_2.o(listFragment2, null, 0, new SaveRouteCoroutine(arrayList, listFragment2, null), 3, null);
                }
                return true;
            case 2:
                ListFragment listFragment3 = this.fragment;
                int i_3 = ListFragment.INITIAL_TAB_INDEX;
                q5.e_2.i(listFragment3, "this$0");
                // Types 2, 5 and 8 all open the same export dialog.
                listFragment3.showExportDialog();
                return true;
            case 3:
                ListFragment listFragment4 = this.fragment;
                int i_4 = ListFragment.INITIAL_TAB_INDEX;
                q5.e_2.i(listFragment4, "this$0");
                // The CSV exporter gets the context, the checked markers and today's date as
                // dd-MM-yyyy.
                CsvExporter csvExportListener = new CsvExporter(listFragment4.r0(), listFragment4.markers, new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis())));
                return true;
            case 4:
                ListFragment listFragment5 = this.fragment;
                int i_5 = ListFragment.INITIAL_TAB_INDEX;
                q5.e_2.i(listFragment5, "this$0");
                rc.b_2.o(listFragment5, null, 0, new RefreshPolylineCoroutine(listFragment5, null), 3, null);
                return true;
            case 5:
                ListFragment listFragment6 = this.fragment;
                int i_6 = ListFragment.INITIAL_TAB_INDEX;
                q5.e_2.i(listFragment6, "this$0");
                listFragment6.showExportDialog();
                return true;
            case 6:
                ListFragment listFragment7 = this.fragment;
                int i4 = ListFragment.INITIAL_TAB_INDEX;
                q5.e_2.i(listFragment7, "this$0");
                rc.b_2.o(listFragment7, null, 0, new RefreshCircleCoroutine(listFragment7, null), 3, null);
                return true;
            case 7:
                ListFragment listFragment8 = this.fragment;
                int i5 = ListFragment.INITIAL_TAB_INDEX;
                q5.e_2.i(listFragment8, "this$0");
                rc.b_2.o(listFragment8, null, 0, new RefreshPolygonCoroutine(listFragment8, null), 3, null);
                return true;
            case 8:
                ListFragment listFragment9 = this.fragment;
                int i6 = ListFragment.INITIAL_TAB_INDEX;
                q5.e_2.i(listFragment9, "this$0");
                listFragment9.showExportDialog();
                return true;
            default:
                ListFragment listFragment10 = this.fragment;
                int i7 = ListFragment.INITIAL_TAB_INDEX;
                q5.e_2.i(listFragment10, "this$0");
                // Remove every selected layer from the stored layer list
                for (String t : listFragment10.selectedLayerNames) {
                    SettingsFragment settingsFragment = SettingsFragment.INSTANCE;
                    q5.e_2.i(t, "layer");
                    List<String> layers = SettingsFragment.getLayers();
                    // The layer leaves the list from getLayers(), then key "layers" is rewritten
                    // with ":-:" passed to hc.f_2.F. A null prefs or editor skips the write, and
                    // apply() writes asynchronously.
                    layers.remove(t);
                    SharedPreferences prefs = SettingsFragment.prefs;
                    if (prefs != null) {
                        SharedPreferences.Editor edit = prefs.edit();
                        if (edit != null) {
                            SharedPreferences.Editor putString = edit.putString("layers", hc.f_2.F(layers, ":-:", null, null, 0, null, null, 62));
                            if (putString != null) {
                                putString.apply();
                            }
                        }
                    }
                    // Each removed layer name is handed on to RefreshLayersCoroutine.
                    rc.b_2.o(listFragment10, null, 0, new RefreshLayersCoroutine(t, listFragment10, null), 3, null);
                }
                // The selection is cleared only after the loop, because clearing it while
                // iterating can throw ConcurrentModificationException.
                listFragment10.selectedLayerNames.clear();
                SettingsFragment settingsFragment2 = SettingsFragment.INSTANCE;
                // The list is reloaded after the removal so deleted layers no longer show.
                listFragment10.showLayers(SettingsFragment.getLayers());
                return true;
        }

    }

    /**
     * Every int is accepted and stored unchanged.
     */
    public MenuClickListener(ListFragment listFragment, int i) {
        this.type = i;

        switch (i) {
            default:
                this.fragment = listFragment;
                break;
        }

    }
}
