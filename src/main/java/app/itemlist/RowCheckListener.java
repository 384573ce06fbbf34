package app.itemlist;

import android.widget.CompoundButton;

import app.mapdata.CircleData;
import app.mapdata.MarkerData;
import app.mapdata.PolygonData;
import app.mapdata.PolylineData;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps a row's selection in step with its checkbox: checked adds the model to the fragment's
 * collection for that kind, unchecked removes it.
 */
public final class RowCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Object holder;
    public final Object model;
    public final int type;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The type codes match the constructors: 0 circles, 1 layer names, 2 markers, 3 polygons.
        // Polylines use 4, which only the default branch handles.
        switch (type) {
            case 0:
                CircleRowHolder circleRowHolder = (CircleRowHolder)this.holder;
                CircleData model_4 = (CircleData) this.model;
                Intrinsics.checkNotNullParameter(circleRowHolder, "this$0");
                Intrinsics.checkNotNullParameter(model_4, "$model");

                if (z) {
                    circleRowHolder.fragment.circles.add(model_4);
                    return;
                } else {
                    // remove takes out an entry equal to the model, which need not be the same
                    // instance.
                    circleRowHolder.fragment.circles.remove(model_4);
                    return;
                }
            case 1:
                LayerRowHolder layerItemViewHolder = (LayerRowHolder)this.holder;
                String layerName = (String) this.model;
                Intrinsics.checkNotNullParameter(layerItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(layerName, "$model");

                if (z) {
                    layerItemViewHolder.fragment.selectedLayerNames.add(layerName);
                    return;
                } else {
                    // Layer names are matched as strings, so equal names count as the same layer.
                    layerItemViewHolder.fragment.selectedLayerNames.remove(layerName);
                    return;
                }

            case 2:
                MarkerItemHolder mapItemViewHolder = (MarkerItemHolder)this.holder;
                MarkerData model_2 = (MarkerData)this.model;
                Intrinsics.checkNotNullParameter(mapItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(model_2, "$model");
                if (z) {
                    mapItemViewHolder.listFragment.markers.add(model_2);
                    return;
                } else {
                    mapItemViewHolder.listFragment.markers.remove(model_2);
                    return;
                }

            case 3:
                PolygonRowHolder polygonRowHolder = (PolygonRowHolder)this.holder;
                PolygonData model_3 = (PolygonData)this.model;
                Intrinsics.checkNotNullParameter(polygonRowHolder, "this$0");
                Intrinsics.checkNotNullParameter(model_3, "$model");
                if (z) {
                    polygonRowHolder.listFragment.polygons.add(model_3);
                    return;
                } else {
                    polygonRowHolder.listFragment.polygons.remove(model_3);
                    return;
                }

            default:
                PolylineRowHolder polylineItemViewHolder = (PolylineRowHolder) this.holder;
                PolylineData model = (PolylineData) this.model;
                Intrinsics.checkNotNullParameter(polylineItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                if (z) {
                    polylineItemViewHolder.fragment.polylines.add(model);
                    return;
                } else {
                    polylineItemViewHolder.fragment.polylines.remove(model);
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
        // Any value outside 0 to 3 reaches the default branch, and 4 is the one used here.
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
