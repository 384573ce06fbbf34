/*
 * Turns a row's checkbox change into an edit of the fragment's selection collection for that row's
 * kind: checking adds the model and unchecking removes it. One class covers five kinds. Each
 * constructor fixes type and stores the holder and the model as Object, and onCheckedChanged casts
 * both back according to type. Because only the constructors set these fields, holder, model and
 * type always match one another. The collections edited here are the ones MenuClickListener's
 * actions read.
 */
package app.itemlist;

import android.widget.CompoundButton;

import app.mapdata.CircleData;
import app.mapdata.MarkerData;
import app.mapdata.PolygonData;
import app.mapdata.PolylineData;
import kotlin.jvm.internal.Intrinsics;

public final class RowCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Typed as Object so one field serves all five holder classes; the constructor used decides
     * its real class.
     */
    public final Object holder;
    public final Object model;
    /**
     * 0 circle, 1 layer, 2 marker, 3 polygon, 4 polyline; onCheckedChanged sends any value but 0
     * to 3 to the polyline branch.
     */
    public final int type;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (type) {
            case 0:
                CircleRowHolder circleRowHolder = (CircleRowHolder)this.holder;
                CircleData circle = (CircleData) this.model;
                Intrinsics.checkNotNullParameter(circleRowHolder, "this$0");
                Intrinsics.checkNotNullParameter(circle, "$model");

                // add and remove find the circle through CircleData's equals, so an equal copy
                // matches the same entry.
                if (z) {
                    circleRowHolder.fragment.circles.add(circle);
                    return;
                } else {
                    circleRowHolder.fragment.circles.remove(circle);
                    return;
                }
            case 1:
                LayerRowHolder layerRowHolder = (LayerRowHolder)this.holder;
                String layerName = (String) this.model;
                Intrinsics.checkNotNullParameter(layerRowHolder, "this$0");
                Intrinsics.checkNotNullParameter(layerName, "$model");

                if (z) {
                    // Layers are tracked by name string, not by an object.
                    layerRowHolder.fragment.selectedLayerNames.add(layerName);
                    return;
                } else {
                    layerRowHolder.fragment.selectedLayerNames.remove(layerName);
                    return;
                }

            case 2:
                MarkerItemHolder markerItemHolder = (MarkerItemHolder)this.holder;
                MarkerData marker = (MarkerData)this.model;
                Intrinsics.checkNotNullParameter(markerItemHolder, "this$0");
                Intrinsics.checkNotNullParameter(marker, "$model");
                if (z) {
                    markerItemHolder.listFragment.markers.add(marker);
                    return;
                } else {
                    markerItemHolder.listFragment.markers.remove(marker);
                    return;
                }

            case 3:
                PolygonRowHolder polygonRowHolder = (PolygonRowHolder)this.holder;
                PolygonData polygon = (PolygonData)this.model;
                Intrinsics.checkNotNullParameter(polygonRowHolder, "this$0");
                Intrinsics.checkNotNullParameter(polygon, "$model");
                if (z) {
                    polygonRowHolder.listFragment.polygons.add(polygon);
                    return;
                } else {
                    polygonRowHolder.listFragment.polygons.remove(polygon);
                    return;
                }

            // Reached through type 4, which only the polyline constructor sets.
            default:
                PolylineRowHolder polylineRowHolder = (PolylineRowHolder) this.holder;
                PolylineData polyline = (PolylineData) this.model;
                Intrinsics.checkNotNullParameter(polylineRowHolder, "this$0");
                Intrinsics.checkNotNullParameter(polyline, "$model");
                if (z) {
                    polylineRowHolder.fragment.polylines.add(polyline);
                    return;
                } else {
                    polylineRowHolder.fragment.polylines.remove(polyline);
                    return;
                }

        }

    }

    public RowCheckListener(MarkerItemHolder holder, MarkerData data_1) {
        type = 2;
        this.holder = holder;
        model = data_1;

    }

    public RowCheckListener(PolygonRowHolder holder, PolygonData data) {
        type = 3;
        this.holder = holder;
        model = data;
    }

    public RowCheckListener(LayerRowHolder holder, String layerName) {
        type = 1;
        this.holder = holder;
        model = layerName;

    }

    public RowCheckListener(PolylineRowHolder holder, PolylineData data) {
        type = 4;
        this.holder = holder;
        model = data;
    }

    public RowCheckListener(CircleRowHolder holder, CircleData content) {
        type = 0;
        this.holder = holder;
        model = content;
    }
}
