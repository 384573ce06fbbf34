/*
 * Binds each map style to a row showing its preview image, name and provider. The row whose id
 * equals the map type stored in SettingsFragment is highlighted. Styles with a tile URL also show
 * the size on disk of that URL's tile folder. Rows are MapItemViewHolder instances built with the
 * dialog fragment and the map. The row click and the menu button get listeners from the app.map
 * package, which receive the layer and the holder. The list is read by position and never changed
 * here.
 */
package app.filemanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.color.MaterialColors;
import com.drabelor.hawkmappro.R;

import app.map.ActionClickListener;
import app.map.ClickActionListener;
import app.mapdata.MapLayer;
import app.vellevo.SettingsFragment;

import java.io.File;

import org.apache.commons.io.FileUtils;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for displaying a list of MapLayer items.
 */
public final class MapAdapter extends RecyclerView.Adapter<MapItemViewHolder> {
    /**
     * Read on every bind, and its size is the item count, so any change to it needs an adapter
     * notify before it shows.
     */
    public final List<MapLayer> models;
    public final MapLayersFragment fragment;
    public final GoogleMap googleMap;

    public MapAdapter(List<MapLayer> models, MapLayersFragment fragment, GoogleMap googleMap) {
        this.models = models;
        this.fragment = fragment;
        this.googleMap = googleMap;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @NonNull
    @Override
    public MapItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new MapItemViewHolder(parent, fragment, googleMap);
    }

    @Override
    public void onBindViewHolder(@NonNull MapItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MapLayer currentLayer = models.get(position);
        Intrinsics.checkNotNullParameter(currentLayer, "model");

        holder.imagePreview.setImageResource(currentLayer.imgResource);
        holder.nameView.setText(currentLayer.name);
        holder.providerView.setText(currentLayer.provider);

        // Highlight currently selected map type
        int layerId = currentLayer.id;
        // The stored map type may be null, in which case no row is highlighted.
        Integer selectedMapType = SettingsFragment.Companion.getMaptype();
        if (selectedMapType != null && layerId == selectedMapType.intValue()) {
            holder.nameView.setTextColor(ContextCompat.getColor(holder.fragment.requireContext(), R.color.colorPrimaryDark));
            holder.providerView.setTextColor(ContextCompat.getColor(holder.fragment.requireContext(), R.color.colorPrimaryDark));
        } else {
            // A recycled row may still carry the highlight, so every other layer gets the theme's
            // text colour back.
            int color = MaterialColors.getColor(holder.nameView, android.R.attr.textColorPrimary);
            holder.nameView.setTextColor(color);
            holder.providerView.setTextColor(color);
        }

        // Handle tile folder size for online map layers
        String tileUrl = currentLayer.url;
        // Only layers with a tile URL get a folder size and a menu. The size is recomputed on each
        // bind, walking the whole folder.
        if (tileUrl != null) {
            String tileDir = MapStyles.getTileDir(tileUrl);

            holder.subholderView.setText(getFolderSizeLabel(tileDir));
            holder.menuButton.setOnClickListener(new ActionClickListener(currentLayer, tileDir, holder));
        } else {
            // Clearing matters because a recycled row may still show another layer's folder size.
            holder.subholderView.setText(null);
        }
        // Show or hide menu button depending on layer type
        holder.menuButton.setVisibility(tileUrl == null ? View.GONE : View.VISIBLE);

        // Set up item click listener
        holder.itemView.setOnClickListener(new ClickActionListener(currentLayer, holder));
    }

    /**
     * Returns a formatted string showing the size of a folder in megabytes.
     */
    private static String getFolderSizeLabel(String path) {
        // The size is rounded to whole megabytes. For example, 5,767,168 bytes / 1024 / 1024 =
        // 5.5, which %.0f rounds half-up to "6", giving "6Mb". A missing path, a non-directory or
        // any exception gives "0 Mb".
        Intrinsics.checkNotNullParameter(path, "folderpath");
        String defaultSize = "0 Mb";
        String formattedSize;
        try {
            File checkFile = new File(path);
            if (checkFile.exists() && new File(path).isDirectory()) {
                float sizeBytes = FileUtils.sizeOfDirectory(new File(path));
                float sizeMb = sizeBytes / 1024f / 1024f;
                formattedSize = String.format("%.0f", sizeMb);
                Intrinsics.checkNotNullExpressionValue(formattedSize, "format(this, *args)");
                formattedSize += "Mb";
            } else {
                formattedSize = defaultSize;
            }
        } catch (Exception e) {
            formattedSize = defaultSize;
        }
        return formattedSize;
    }
}
