/*
 * Holds the views of one row in the map sources list, inflated from row_item_maps, plus the
 * fragment that menu listeners call to reload the list after a change.
 */
package app.filemanager;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabelor.hawkmappro.R;

import com.google.android.gms.maps.GoogleMap;

import kotlin.jvm.internal.Intrinsics;

public final class MapItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Read by FileActionMenuListener to call loadMapList after a cache folder or tile layer is
     * removed.
     */
    public final MapLayersFragment fragment;

    public final ImageView imagePreview;

    public final ImageView menuButton;

    public final TextView nameView;

    public final TextView providerView;

    public final TextView subholderView;

    public MapItemViewHolder(ViewGroup viewGroup, MapLayersFragment mapLayersFragment, GoogleMap googleMap) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_maps, viewGroup, false));
        Intrinsics.checkNotNullParameter(mapLayersFragment, "fragment");
        Intrinsics.checkNotNullParameter(googleMap, "googleMap");
        this.fragment = mapLayersFragment;
        this.imagePreview = this.itemView.findViewById(R.id.imgPreview);
        this.nameView = this.itemView.findViewById(R.id.name);
        this.providerView = this.itemView.findViewById(R.id.provider);
        this.menuButton = this.itemView.findViewById(R.id.btnPopMenu);
        this.subholderView = this.itemView.findViewById(R.id.subholder);
    }
}
