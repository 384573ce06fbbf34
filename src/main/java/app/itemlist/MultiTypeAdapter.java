package app.itemlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * One adapter shows one kind of row, fixed by type: 0 circles, 1 layer names, 2 markers, 3
 * polygons, and any other value polylines. The items list must hold matching elements, or binding
 * throws ClassCastException.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter {
    public final ListFragment fragment;
    public final int type;
    public final List items;

    /**
     * Every branch stores the list and fragment as given. The list is not copied, so the adapter
     * reads the caller's current contents on each call.
     */
    public MultiTypeAdapter(List list, ListFragment listFragment, int type) {
        super();
        this.type = type;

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
                PolylineRowHolder polylineItemViewHolder = (PolylineRowHolder) viewHolder;
                Intrinsics.checkNotNullParameter(polylineItemViewHolder, "holder");
                Object obj = this.items.get(i);
                PolylineData model = (PolylineData) obj;
                Intrinsics.checkNotNullParameter(model, "model");
                ImageView imgPreview = polylineItemViewHolder.imagePreview;
                // The polyline icon is tinted with the model color as stored, alpha included.
                Bitmap decodeResource = BitmapFactory.decodeResource(polylineItemViewHolder.fragment.getResources(), R.mipmap.polyline);
                Intrinsics.checkNotNullExpressionValue(decodeResource, "decodeResource(listFragm\u2026urces, R.mipmap.polyline)");
                imgPreview.setImageBitmap(MapUtilsKt.tintBitmap(decodeResource, model.color));
                ImageView imgPreview2 = polylineItemViewHolder.imagePreview;
                // 3 dp of padding on each side of the preview.
                imgPreview2.setPadding(MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3));
                TextView textView = polylineItemViewHolder.nameView;

                String title;
                // An empty title falls back to the model time as dd-MM-yyyy in the device's
                // default time zone. A fresh SimpleDateFormat per bind avoids sharing one that is
                // not thread-safe.
                if (!Intrinsics.areEqual(model.title, "")) {
                    title = model.title;
                } else {
                    Date date = new Date(model.time);
                    SimpleDateFormat dateFormat_1 = new SimpleDateFormat("dd-MM-yyyy");
                    title = dateFormat_1.format(date);
                    Intrinsics.checkNotNullExpressionValue(title, "dateFormat.format(tm)");
                }

                textView.setText(title);
                TextView textView2 = polylineItemViewHolder.providerView;
                // Second line: the length of the polyline's decoded points.
                textView2.setText(GeoFormatter.Companion.formatDistance(SphericalUtil.computeLength(model.parsePoints())));
                polylineItemViewHolder.checkBox.setVisibility(View.VISIBLE);
                // The previous row's listener is dropped before the box is set, so only this row's
                // selection counts. The selection collection is matched by model equality.
                polylineItemViewHolder.checkBox.setOnCheckedChangeListener(null);
                polylineItemViewHolder.checkBox.setChecked(polylineItemViewHolder.fragment.polylines.contains(model));
                polylineItemViewHolder.checkBox.setOnCheckedChangeListener(new RowCheckListener(polylineItemViewHolder, model));
                polylineItemViewHolder.itemView.setOnClickListener(new ClickActionListener(model, polylineItemViewHolder));
                break;
            case 1:
                LayerRowHolder layerItemViewHolder = (LayerRowHolder) viewHolder;
                Intrinsics.checkNotNullParameter(layerItemViewHolder, "holder");
                Object obj2 = this.items.get(i);
                String layerName = (String) obj2;
                Intrinsics.checkNotNullParameter(layerName, "model");
                layerItemViewHolder.imagePreview.setImageResource(R.drawable.ic_layer);
                ImageView imgPreview3 = layerItemViewHolder.imagePreview;
                imgPreview3.setPadding(MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3));
                SettingsFragment.Companion settingsFragment = SettingsFragment.Companion;
                // The layer equal to SettingsFragment.getCurrentLayer() gets its text and icon in
                // colorPrimaryDark.
                if (Intrinsics.areEqual(layerName, settingsFragment.getCurrentLayer())) {
                    Context context = layerItemViewHolder.fragment.requireContext();
                    int color = ContextCompat.getColor(context, R.color.colorPrimaryDark);
                    layerItemViewHolder.nameView.setTextColor(color);
                    layerItemViewHolder.providerView.setTextColor(color);
                    layerItemViewHolder.imagePreview.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                } else {
                    // A recycled row may still carry the highlight, so every other layer gets the
                    // theme's text colour back.
                    int color = MaterialColors.getColor(layerItemViewHolder.nameView, android.R.attr.textColorPrimary);
                    layerItemViewHolder.nameView.setTextColor(color);
                    layerItemViewHolder.providerView.setTextColor(color);
                    layerItemViewHolder.imagePreview.clearColorFilter();
                }
                layerItemViewHolder.nameView.setText(layerName);
                // The layer name and holder go to LayerCountCoroutine; this method does not set
                // the second line for layers.
                BuildersKt.launch(layerItemViewHolder.fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> LayerCountCoroutineKt.countLayerItems(layerItemViewHolder, layerName, continuation));
                // The "Main" layer's checkbox is hidden, so it cannot be selected.
                layerItemViewHolder.checkBox.setVisibility(Intrinsics.areEqual(layerName, "Main") ? View.GONE : View.VISIBLE);
                layerItemViewHolder.checkBox.setOnCheckedChangeListener(null);
                layerItemViewHolder.checkBox.setChecked(layerItemViewHolder.fragment.selectedLayerNames.contains(layerName));
                layerItemViewHolder.checkBox.setOnCheckedChangeListener(new RowCheckListener(layerItemViewHolder, layerName));
                layerItemViewHolder.itemView.setOnClickListener(new ClickActionListener(layerName, layerItemViewHolder));
                break;
            case 2:
                MarkerItemHolder mapItemViewHolder = (MarkerItemHolder) viewHolder;
                Intrinsics.checkNotNullParameter(mapItemViewHolder, "holder");
                String title3;
                Object obj4 = this.items.get(i);
                MarkerData model3 = (MarkerData) obj4;
                Intrinsics.checkNotNullParameter(model3, "model");
                // The marker preview bitmap comes from IconLoader and reaches this holder through
                // PreviewBitmapCallback.
                IconLoader.load(mapItemViewHolder.listFragment.requireActivity(), model3, new PreviewBitmapCallback(mapItemViewHolder));
                ImageView imgPreview4 = mapItemViewHolder.preview;
                imgPreview4.setPadding(MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3));
                TextView textView3 = mapItemViewHolder.name;
                if (!Intrinsics.areEqual(model3.title, "")) {
                    title3 = model3.title;
                } else {
                    Date date_2 = new Date(model3.time);
                    SimpleDateFormat dateFormat_2 = new SimpleDateFormat("dd-MM-yyyy");
                    title3 = dateFormat_2.format(date_2);
                    Intrinsics.checkNotNullExpressionValue(title3, "dateFormat.format(tm)");
                }
                textView3.setText(title3);
                // Second line: the marker position.
                mapItemViewHolder.provider.setText(GeoFormatter.Companion.formatCoordinateDefault(GeoFormatter.Companion, MapUtilsKt.toLatLng(model3.position), null, 2));
                mapItemViewHolder.checkBox.setVisibility(View.VISIBLE);
                mapItemViewHolder.checkBox.setOnCheckedChangeListener(null);
                mapItemViewHolder.checkBox.setChecked(mapItemViewHolder.listFragment.markers.contains(model3));
                mapItemViewHolder.checkBox.setOnCheckedChangeListener(new RowCheckListener(mapItemViewHolder, model3));
                mapItemViewHolder.itemView.setOnClickListener(new ClickActionListener(model3, mapItemViewHolder));
                break;
            case 3:
                PolygonRowHolder polygonRowHolder = (PolygonRowHolder) viewHolder;
                Intrinsics.checkNotNullParameter(polygonRowHolder, "holder");
                String title_2;
                Object obj3 = this.items.get(i);
                PolygonData model_2 = (PolygonData) obj3;
                Intrinsics.checkNotNullParameter(model_2, "model");
                ImageView imgPreview5 = polygonRowHolder.preview;
                Bitmap decodeResource_1 = BitmapFactory.decodeResource(polygonRowHolder.listFragment.getResources(), R.mipmap.polygon);
                Intrinsics.checkNotNullExpressionValue(decodeResource_1, "decodeResource(listFragm\u2026ources, R.mipmap.polygon)");
                // The polygon color is given alpha 255, so the preview icon is opaque even for a
                // translucent fill.
                imgPreview5.setImageBitmap(MapUtilsKt.tintBitmap(decodeResource_1, MapUtilsKt.withAlpha(model_2.color, 255)));
                ImageView imgPreview6 = polygonRowHolder.preview;
                imgPreview6.setPadding(MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3));
                TextView textView4 = polygonRowHolder.name;
                if (!Intrinsics.areEqual(model_2.title, "")) {
                    title_2 = model_2.title;
                } else {
                    Date date_3 = new Date(model_2.time);
                    SimpleDateFormat dateFormat_3 = new SimpleDateFormat("dd-MM-yyyy");
                    title_2 = dateFormat_3.format(date_3);
                    Intrinsics.checkNotNullExpressionValue(title_2, "dateFormat.format(tm)");
                }
                textView4.setText(title_2);
                // Second line: the area formatted from the parsed polygon points.
                polygonRowHolder.provider.setText(GeoFormatter.Companion.formatArea(SphericalUtil.computeArea(model_2.parsePoints())));
                polygonRowHolder.checkBox.setVisibility(View.VISIBLE);
                polygonRowHolder.checkBox.setOnCheckedChangeListener(null);
                polygonRowHolder.checkBox.setChecked(polygonRowHolder.listFragment.polygons.contains(model_2));
                polygonRowHolder.checkBox.setOnCheckedChangeListener(new RowCheckListener(polygonRowHolder, model_2));
                polygonRowHolder.itemView.setOnClickListener(new ClickActionListener(model_2, polygonRowHolder));
                break;
            case 0:
                CircleRowHolder circleRowHolder = (CircleRowHolder) viewHolder;
                Intrinsics.checkNotNullParameter(circleRowHolder, "holder");
                String title_3;
                Object obj5 = this.items.get(i);
                CircleData model4 = (CircleData) obj5;
                Intrinsics.checkNotNullParameter(model4, "model");
                ImageView imgPreview7 = circleRowHolder.imagePreview;
                Bitmap decodeResource_2 = BitmapFactory.decodeResource(circleRowHolder.fragment.getResources(), R.mipmap.circle);
                Intrinsics.checkNotNullExpressionValue(decodeResource_2, "decodeResource(listFragm\u2026sources, R.mipmap.circle)");
                // The circle color is given alpha 255, so the preview icon is opaque even for a
                // translucent fill.
                imgPreview7.setImageBitmap(MapUtilsKt.tintBitmap(decodeResource_2, MapUtilsKt.withAlpha(model4.color, 255)));
                ImageView imgPreview8 = circleRowHolder.imagePreview;
                imgPreview8.setPadding(MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3), MapUtilsKt.dp(3));
                TextView textView5 = circleRowHolder.nameView;
                if (!Intrinsics.areEqual(model4.title, "")) {
                    title_3 = model4.title;
                } else {
                    Date date_4 = new Date(model4.time);
                    SimpleDateFormat dateFormat_4 = new SimpleDateFormat("dd-MM-yyyy");
                    title_3 = dateFormat_4.format(date_4);
                    Intrinsics.checkNotNullExpressionValue(title_3, "dateFormat.format(tm)");
                }
                textView5.setText(title_3);
                TextView textView6 = circleRowHolder.providerView;
                // Second line: the circle position taken from toLatLng().
                textView6.setText(GeoFormatter.Companion.formatCoordinateDefault(GeoFormatter.Companion, model4.toLatLng(), null, 2));
                circleRowHolder.checkBox.setVisibility(View.VISIBLE);
                circleRowHolder.checkBox.setOnCheckedChangeListener(null);
                circleRowHolder.checkBox.setChecked(circleRowHolder.fragment.circles.contains(model4));
                circleRowHolder.checkBox.setOnCheckedChangeListener(new RowCheckListener(circleRowHolder, model4));
                circleRowHolder.itemView.setOnClickListener(new ClickActionListener(model4, circleRowHolder));
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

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
