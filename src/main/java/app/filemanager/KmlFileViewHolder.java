/*
 * Inflates one row_item_maps row and keeps its preview, name, provider and menu views as final
 * fields for the adapter to fill, together with the MapLayersFragment passed in.
 */
package app.filemanager;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabelor.hawkmappro.R;

/**
 * ViewHolder for a KML file row.
 */
public final class KmlFileViewHolder extends RecyclerView.ViewHolder {

    /**
     * Stored only; the holder itself calls nothing on it.
     */
    public final MapLayersFragment fragment;
    public final ImageView imagePreview;
    public final TextView nameView;
    public final TextView providerView;
    public final ImageView menuButton;

    /**
     * Passes parent only so the row's layout params resolve; attachToRoot is false because
     * RecyclerView attaches each row itself.
     */
    public KmlFileViewHolder(ViewGroup parent, MapLayersFragment fragment) {
        // The parent's context is used so the row inflates with the list's theme.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_maps, parent, false));
        this.fragment = fragment;

        // Each field is null if row_item_maps lacks the matching id.
        imagePreview = itemView.findViewById(R.id.imgPreview);
        nameView = itemView.findViewById(R.id.name);
        providerView = itemView.findViewById(R.id.provider);
        menuButton = itemView.findViewById(R.id.btnPopMenu);
    }
}
