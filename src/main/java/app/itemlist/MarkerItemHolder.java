/*
 * Wraps one row inflated from row_item_maps and exposes its preview image, name and provider text
 * views and check box as final public fields, so bind code writes to them directly. The
 * constructor does all of the work. It inflates the row against the parent so the row gets the
 * parent's layout parameters, then resolves the four views by id. The ListFragment is stored
 * exactly as it was passed in.
 */
package app.itemlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabelor.hawkmappro.R;

/**
 * This is the row holder for the row_item_maps layout. Its view references are looked up once here
 * and reused on every bind.
 */
public final class MarkerItemHolder extends RecyclerView.ViewHolder {

    public final ImageView preview;
    public final TextView name;
    public final TextView provider;
    public final CheckBox checkBox;
    public final ListFragment listFragment;

    public MarkerItemHolder(ViewGroup viewGroup, ListFragment listFragment) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here as
        // well would fail.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_maps, viewGroup, false));
        this.listFragment = listFragment;
        // If the layout's ids point at other view types, these assignments throw when the holder is
        // created.
        this.preview = this.itemView.findViewById(R.id.imgPreview);
        this.name = this.itemView.findViewById(R.id.name);
        this.provider = this.itemView.findViewById(R.id.provider);
        this.checkBox = this.itemView.findViewById(R.id.check);
    }
}
