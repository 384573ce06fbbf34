/*
 * Holds one polyline row's views for MultiTypeAdapter's default branch, looked up once at creation
 * so that each bind only sets text, image and checkbox. The fragment field gives binding code
 * access to the fragment's resources, and gives RowCheckListener its polylines selection.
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
 * The row comes from row_item_maps. That layout must hold imgPreview, name, provider and check
 * with these view types, or the assignments throw ClassCastException.
 */
public final class PolylineRowHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final ListFragment fragment;
    public final ImageView imagePreview;
    public final TextView nameView;
    public final TextView providerView;

    public PolylineRowHolder(ViewGroup viewGroup, ListFragment listFragment) {
        // The row is inflated with the parent's context but not attached; RecyclerView adds it
        // itself when it lays out the list.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_maps, viewGroup, false));
        Intrinsics.checkNotNullParameter(listFragment, "listFragment");
        this.fragment = listFragment;
        this.imagePreview = this.itemView.findViewById(R.id.imgPreview);
        this.nameView = this.itemView.findViewById(R.id.name);
        this.providerView = this.itemView.findViewById(R.id.provider);
        this.checkBox = this.itemView.findViewById(R.id.check);
    }
}
