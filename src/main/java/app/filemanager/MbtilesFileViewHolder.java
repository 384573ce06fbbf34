/*
 * Inflates the same row_item_maps layout as KmlFileViewHolder and keeps its preview, name,
 * provider and menu views, with the MapLayersFragment, as final fields for the adapter.
 */
package app.filemanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabelor.hawkmappro.R;

public final class MbtilesFileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView preview;
    public final TextView nameView;
    public final TextView providerView;
    public final ImageView menuButton;

    public MbtilesFileViewHolder(final ViewGroup parent, MapLayersFragment fragment) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_maps, parent, false));
        View view = this.itemView;
        // fragment is declared at the foot of the class; Java lets the constructor assign a final
        // field wherever it is declared, exactly once.
        this.fragment = fragment;
        // The field is named preview here, not imagePreview as in KmlFileViewHolder.
        this.preview = view.findViewById(R.id.imgPreview);
        this.nameView = view.findViewById(R.id.name);
        this.providerView = view.findViewById(R.id.provider);
        this.menuButton = view.findViewById(R.id.btnPopMenu);
    }



    /**
     * Kept so click listeners can dismiss the browser and act on it.
     */
    public final MapLayersFragment fragment;
}
