/*
 * Holds the views of one layer row for MultiTypeAdapter's type 1 list. It looks up the preview
 * image, the two text lines and the checkbox once, so each bind only sets their contents. The
 * fragment reference gives binding code and RowCheckListener access to the fragment's context and
 * its selectedLayerNames collection.
 */
package app.itemlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabelor.hawkmappro.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Layer rows reuse row_item_maps. The imgPreview, name, provider and check views must match these
 * field types, or construction throws ClassCastException.
 */
public final class LayerRowHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final ListFragment fragment;
    public final ImageView imagePreview;
    public final TextView nameView;
    public final TextView providerView;
    public LayerRowHolder(ViewGroup viewGroup, ListFragment listFragment) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the root's layout parameters be resolved.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_maps, viewGroup, false));
        // Inflation runs before this check, since super must come first; a null fragment then
        // throws here.
        Intrinsics.checkNotNullParameter(listFragment, "listFragment");
        this.fragment = listFragment;
        this.imagePreview = this.itemView.findViewById(R.id.imgPreview);
        this.nameView = this.itemView.findViewById(R.id.name);
        this.providerView = this.itemView.findViewById(R.id.provider);
        this.checkBox = this.itemView.findViewById(R.id.check);
    }
}
