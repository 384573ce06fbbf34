package app.itemlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabelor.hawkmappro.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * The row comes from row_item_maps, the same layout the other row holders use. The imgPreview,
 * name, provider and check views must have these types, or the casts throw ClassCastException.
 */
public final class MarkerRowHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final ListFragment fragment;
    public final ImageView imagePreview;
    public final TextView nameView;
    public final TextView providerView;

    public MarkerRowHolder(ViewGroup viewGroup, ListFragment listFragment) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_maps, viewGroup, false));
        Intrinsics.checkNotNullParameter(listFragment, "listFragment");
        this.fragment = listFragment;
        View findViewById = this.itemView.findViewById(R.id.imgPreview);
        this.imagePreview = (ImageView) findViewById;
        View findViewById2 = this.itemView.findViewById(R.id.name);
        this.nameView = (TextView) findViewById2;
        View findViewById3 = this.itemView.findViewById(R.id.provider);
        this.providerView = (TextView) findViewById3;
        View findViewById4 = this.itemView.findViewById(R.id.check);
        CheckBox it = (CheckBox) findViewById4;
        this.checkBox = it;
    }
}
