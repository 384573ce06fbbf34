/*
 * Backs the list screen's RecyclerView for one kind of item chosen by type: 0 circles, 1 layer
 * names, 2 markers, 3 polygons, and polylines for any other value. onCreateViewHolder builds the
 * matching row holder. onBindViewHolder casts that holder and the item at the position to the same
 * kind, then fills the preview, the title, a second line and the checkbox, and wires a
 * RowCheckListener and a ClickActionListener. Each checkbox mirrors the fragment's selection
 * collection for that kind, and RowCheckListener writes changes back to it for MenuClickListener's
 * actions to read. items must hold the kind that type names, or the casts throw
 * ClassCastException.
 */
package app.itemlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drabelor.hawkmappro.R;
import com.google.android.material.color.MaterialColors;
import com.google.maps.android.SphericalUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.vellevo.GeoFormatter;
import app.vellevo.SettingsFragment;
import app.location.MapUtilsKt;
import app.map.ClickActionListener;
import app.marker.IconLoader;
import app.mapdata.CircleData;
import app.mapdata.MarkerData;
import app.mapdata.PolygonData;
import app.mapdata.PolylineData;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    public final ListFragment fragment;
    /**
     * Fixed for the adapter's life. getItemViewType is not overridden, so every position reports
     * one view type, and type alone decides the holder class and the bind branch.
     */
    public final int type;
    /**
     * Raw List whose element class follows type: CircleData, String, MarkerData, PolygonData or
     * PolylineData. The caller's list is stored as is, not copied, so later changes to it show on
     * the next bind once the adapter is notified.
     */
    public final List items;

    public MultiTypeAdapter(List list, ListFragment listFragment, int type) {
        super();
        this.type = type;

        // Every branch stores the same two values; no value of type is rejected.
        switch (type) {
            default:
                items = list;
                fragment = listFragment;
                break;
            case 1:
                items = list;
                fragment = listFragment;
                break;
            case 2:
                items = list;
                fragment = listFragment;
                break;
            case 3:
                items = list;
                fragment = listFragment;
                break;
            case 0:
                items = list;
                fragment = listFragment;
                break;
        }

    }

    @Override
    public int getItemCount() {

        // Every branch returns the full size of items, so the count does not depend on type.
        switch (type) {
            default:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            case 3:
                return items.size();
            case 0:
                return items.size();
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        switch (type) {
            default:
                // Reached for type 4 and for any other value outside 0 to 3, so such adapters must
                // hold PolylineData.
                PolylineRowHolder polylineRowHolder = (PolylineRowHolder) viewHolder;
                Intrinsics.checkNotNullParameter(polylineRowHolder, "holder");
                PolylineData polyline = (PolylineData) this.items.get(i);
                Intrinsics.checkNotNullParameter(polyline, "model");
                // The polyline icon is decoded from resources on each bind and tinted with
                // polyline.color unchanged, while the polygon and circle branches pass their
                // colour through withAlpha with 255 first.
                Bitmap decodeResource = BitmapFactory.decodeResource(polylineRowHolder.fragment.getResources(), R.mipmap.polyline);
                Intrinsics.checkNotNullExpressionValue(decodeResource, "decodeResource(listFragm\u2026urces, R.mipmap.polyline)");
                polylineRowHolder.imagePreview.setImageBitmap(MapUtilsKt.tintBitmap(decodeResource, polyline.color));
                polylineRowHolder.imagePreview.setPadding(MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3));
                TextView textView = polylineRowHolder.nameView;

                String title;
                // An empty title falls back to the item's time, read by Date as epoch milliseconds
                // and shown as dd-MM-yyyy in the default time zone. Any non-empty title is shown
                // as it is.
                if (!Intrinsics.areEqual(polyline.title, "")) {
                    title = polyline.title;
                } else {
                    Date date = new Date(polyline.time);
                    SimpleDateFormat dateFormat_1 = new SimpleDateFormat("dd-MM-yyyy");
                    title = dateFormat_1.format(date);
                    Intrinsics.checkNotNullExpressionValue(title, "dateFormat.format(tm)");
                }

                textView.setText(title);
                TextView textView2 = polylineRowHolder.providerView;
                // Second line: the length of the polyline's decoded points.
                textView2.setText(GeoFormatter.Companion.formatDistance(SphericalUtil.computeLength(polyline.parsePoints())));
                polylineRowHolder.checkBox.setVisibility(View.VISIBLE);
                // The previous row's listener is dropped before the box is set, so only this row's
                // selection counts. The selection collection is matched by model equality.
                polylineRowHolder.checkBox.setOnCheckedChangeListener(null);
                polylineRowHolder.checkBox.setChecked(polylineRowHolder.fragment.polylines.contains(polyline));
                polylineRowHolder.checkBox.setOnCheckedChangeListener(new RowCheckListener(polylineRowHolder, polyline));
                // A tap on the row body, as opposed to the checkbox, goes to ClickActionListener
                // with this row's model and holder.
                polylineRowHolder.itemView.setOnClickListener(new ClickActionListener(polyline, polylineRowHolder));
                break;
            case 1:
                LayerRowHolder layerRowHolder = (LayerRowHolder) viewHolder;
                Intrinsics.checkNotNullParameter(layerRowHolder, "holder");
                // Layer rows have no data object: the model is the layer name string itself.
                String layerName = (String) this.items.get(i);
                Intrinsics.checkNotNullParameter(layerName, "model");
                layerRowHolder.imagePreview.setImageResource(R.drawable.ic_layer);
                layerRowHolder.imagePreview.setPadding(MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3));
                // The current layer from SettingsFragment is highlighted: both text lines and the
                // icon take colorPrimaryDark. SRC_ATOP paints the colour only over the icon's
                // opaque pixels, so its shape is kept.
                if (Intrinsics.areEqual(layerName, SettingsFragment.Companion.getCurrentLayer())) {
                    Context context = layerRowHolder.fragment.requireContext();
                    int color = ContextCompat.getColor(context, R.color.colorPrimaryDark);
                    layerRowHolder.nameView.setTextColor(color);
                    layerRowHolder.providerView.setTextColor(color);
                    layerRowHolder.imagePreview.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                } else {
                    // A recycled row may still carry the highlight, so every other layer gets the
                    // theme's text colour back.
                    int color = MaterialColors.getColor(layerRowHolder.nameView, android.R.attr.textColorPrimary);
                    layerRowHolder.nameView.setTextColor(color);
                    layerRowHolder.providerView.setTextColor(color);
                    layerRowHolder.imagePreview.clearColorFilter();
                }
                layerRowHolder.nameView.setText(layerName);
                // The item count is filled in asynchronously through the holder, with one
                // coroutine launched on the fragment for every bind of a layer row.
                BuildersKt.launch(layerRowHolder.fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> LayerCountCoroutineKt.countLayerItems(layerRowHolder, layerName, continuation));
                // The "Main" layer's checkbox is hidden, so it cannot be selected.
                layerRowHolder.checkBox.setVisibility(Intrinsics.areEqual(layerName, "Main") ? View.GONE : View.VISIBLE);
                layerRowHolder.checkBox.setOnCheckedChangeListener(null);
                // The box state is looked up by name in selectedLayerNames, the same collection
                // that MenuClickListener's layer removal walks.
                layerRowHolder.checkBox.setChecked(layerRowHolder.fragment.selectedLayerNames.contains(layerName));
                layerRowHolder.checkBox.setOnCheckedChangeListener(new RowCheckListener(layerRowHolder, layerName));
                layerRowHolder.itemView.setOnClickListener(new ClickActionListener(layerName, layerRowHolder));
                break;
            case 2:
                MarkerItemHolder markerItemHolder = (MarkerItemHolder) viewHolder;
                Intrinsics.checkNotNullParameter(markerItemHolder, "holder");
                String title3;
                MarkerData marker = (MarkerData) this.items.get(i);
                Intrinsics.checkNotNullParameter(marker, "model");
                // The marker icon loads through IconLoader, and PreviewBitmapCallback sets it on
                // this holder when it is ready. requireActivity throws IllegalStateException if
                // the fragment is not attached to an activity.
                IconLoader.load(markerItemHolder.listFragment.requireActivity(), marker, new PreviewBitmapCallback(markerItemHolder));
                markerItemHolder.preview.setPadding(MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3));
                TextView textView3 = markerItemHolder.name;
                if (!Intrinsics.areEqual(marker.title, "")) {
                    title3 = marker.title;
                } else {
                    Date date_2 = new Date(marker.time);
                    SimpleDateFormat dateFormat_2 = new SimpleDateFormat("dd-MM-yyyy");
                    title3 = dateFormat_2.format(date_2);
                    Intrinsics.checkNotNullExpressionValue(title3, "dateFormat.format(tm)");
                }
                textView3.setText(title3);
                // The second line shows the marker's position, converted to LatLng and formatted
                // as coordinates.
                markerItemHolder.provider.setText(GeoFormatter.Companion.formatCoordinateDefault(GeoFormatter.Companion, MapUtilsKt.toLatLng(marker.position), null, 2));
                markerItemHolder.checkBox.setVisibility(View.VISIBLE);
                markerItemHolder.checkBox.setOnCheckedChangeListener(null);
                // The box mirrors the fragment's markers collection, which MenuClickListener's
                // delete, route and CSV actions read.
                markerItemHolder.checkBox.setChecked(markerItemHolder.listFragment.markers.contains(marker));
                markerItemHolder.checkBox.setOnCheckedChangeListener(new RowCheckListener(markerItemHolder, marker));
                markerItemHolder.itemView.setOnClickListener(new ClickActionListener(marker, markerItemHolder));
                break;
            case 3:
                PolygonRowHolder polygonRowHolder = (PolygonRowHolder) viewHolder;
                Intrinsics.checkNotNullParameter(polygonRowHolder, "holder");
                String title_2;
                PolygonData polygon = (PolygonData) this.items.get(i);
                Intrinsics.checkNotNullParameter(polygon, "model");
                Bitmap decodeResource_1 = BitmapFactory.decodeResource(polygonRowHolder.listFragment.getResources(), R.mipmap.polygon);
                Intrinsics.checkNotNullExpressionValue(decodeResource_1, "decodeResource(listFragm\u2026ources, R.mipmap.polygon)");
                // The polygon colour goes through withAlpha with 255 before it tints the polygon
                // icon.
                polygonRowHolder.preview.setImageBitmap(MapUtilsKt.tintBitmap(decodeResource_1, MapUtilsKt.withAlpha(polygon.color, 255)));
                polygonRowHolder.preview.setPadding(MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3));
                TextView textView4 = polygonRowHolder.name;
                if (!Intrinsics.areEqual(polygon.title, "")) {
                    title_2 = polygon.title;
                } else {
                    Date date_3 = new Date(polygon.time);
                    SimpleDateFormat dateFormat_3 = new SimpleDateFormat("dd-MM-yyyy");
                    title_2 = dateFormat_3.format(date_3);
                    Intrinsics.checkNotNullExpressionValue(title_2, "dateFormat.format(tm)");
                }
                textView4.setText(title_2);
                // SphericalUtil.computeArea gives the area of the parsed points in square metres
                // on the earth's sphere; GeoFormatter turns that into display text.
                polygonRowHolder.provider.setText(GeoFormatter.Companion.formatArea(SphericalUtil.computeArea(polygon.parsePoints())));
                polygonRowHolder.checkBox.setVisibility(View.VISIBLE);
                polygonRowHolder.checkBox.setOnCheckedChangeListener(null);
                polygonRowHolder.checkBox.setChecked(polygonRowHolder.listFragment.polygons.contains(polygon));
                polygonRowHolder.checkBox.setOnCheckedChangeListener(new RowCheckListener(polygonRowHolder, polygon));
                polygonRowHolder.itemView.setOnClickListener(new ClickActionListener(polygon, polygonRowHolder));
                break;
            case 0:
                CircleRowHolder circleRowHolder = (CircleRowHolder) viewHolder;
                Intrinsics.checkNotNullParameter(circleRowHolder, "holder");
                String title_3;
                CircleData circle = (CircleData) this.items.get(i);
                Intrinsics.checkNotNullParameter(circle, "model");
                Bitmap decodeResource_2 = BitmapFactory.decodeResource(circleRowHolder.fragment.getResources(), R.mipmap.circle);
                Intrinsics.checkNotNullExpressionValue(decodeResource_2, "decodeResource(listFragm\u2026sources, R.mipmap.circle)");
                // The circle icon is tinted the same way as the polygon icon, after withAlpha with
                // 255.
                circleRowHolder.imagePreview.setImageBitmap(MapUtilsKt.tintBitmap(decodeResource_2, MapUtilsKt.withAlpha(circle.color, 255)));
                circleRowHolder.imagePreview.setPadding(MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3));
                TextView textView5 = circleRowHolder.nameView;
                if (!Intrinsics.areEqual(circle.title, "")) {
                    title_3 = circle.title;
                } else {
                    Date date_4 = new Date(circle.time);
                    SimpleDateFormat dateFormat_4 = new SimpleDateFormat("dd-MM-yyyy");
                    title_3 = dateFormat_4.format(date_4);
                    Intrinsics.checkNotNullExpressionValue(title_3, "dateFormat.format(tm)");
                }
                textView5.setText(title_3);
                TextView textView6 = circleRowHolder.providerView;
                // The second line shows the LatLng from circle.toLatLng(), formatted as
                // coordinates.
                textView6.setText(GeoFormatter.Companion.formatCoordinateDefault(GeoFormatter.Companion, circle.toLatLng(), null, 2));
                circleRowHolder.checkBox.setVisibility(View.VISIBLE);
                circleRowHolder.checkBox.setOnCheckedChangeListener(null);
                // The box state comes from the fragment's circles collection, which the
                // circle-deletion action reads.
                circleRowHolder.checkBox.setChecked(circleRowHolder.fragment.circles.contains(circle));
                circleRowHolder.checkBox.setOnCheckedChangeListener(new RowCheckListener(circleRowHolder, circle));
                circleRowHolder.itemView.setOnClickListener(new ClickActionListener(circle, circleRowHolder));
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // The view type argument i is ignored; type picks the holder, and every holder gets this
        // adapter's fragment.
        switch (type) {
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                return new PolylineRowHolder(parent, this.fragment);

            case 1:
                Intrinsics.checkNotNullParameter(parent, "parent");
                return new LayerRowHolder(parent, this.fragment);

            case 2:
                Intrinsics.checkNotNullParameter(parent, "parent");
                return new MarkerItemHolder(parent, this.fragment);
            case 3:
                Intrinsics.checkNotNullParameter(parent, "parent");
                return new PolygonRowHolder(parent, this.fragment);
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                return new CircleRowHolder(parent, this.fragment);

        }

    }
}
