/*
 * Backs three RecyclerView lists with one class: KML files, MBTiles files, and icons for an icon
 * picker. The viewType fixed at construction, not the per-item view type, decides which holder
 * onCreateViewHolder builds and how onBindViewHolder fills it. The owner is cast to
 * MapLayersFragment for the file lists and to IconPicker for icons. File rows show the name and
 * size and get click listeners that carry the file and holder.
 */
package app.filemanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabelor.hawkmappro.R;

import app.geo.CoordinateUtils;
import iconpicker.IconPicker;
import icons.IconClickListener;
import icons.IconViewHolder;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    /**
     * Typed as File, but in mode 2 it holds Integer resource ids; generic erasure lets that pass
     * until an element is cast at bind time.
     */
    public final List<File> items;

    /**
     * Either a MapLayersFragment or an IconPicker, depending on which constructor ran.
     */
    public final Object owner;

    // 0 and 1 list files with their sizes, 2 lists drawable resource ids
    public final int viewType;

    /**
     * Used for the KML and MBTiles lists; the owner is later cast to MapLayersFragment.
     */
    public MultiTypeAdapter(List list, MapLayersFragment mapLayersFragment, int viewType) {
        this.viewType = viewType;
        this.items = list;
        this.owner = mapLayersFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        int count;
        int viewType = this.viewType;
        // In the file modes a null list counts as empty; mode 2 needs a non-null list.
        if (viewType != 0) {
            if (viewType != 1) {
                count = this.items.size();
            } else {
                List<File> list = this.items;
                count = list != null ? list.size() : 0;
            }
        } else {
            List<File> list2 = this.items;
            count = list2 != null ? list2.size() : 0;
        }
        return count;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = this.viewType;
        if (viewType != 0) {
            if (viewType != 1) {
                // The holder is the type onCreateViewHolder built for the same viewType, so each
                // cast matches its mode.
                IconViewHolder iconViewHolder = (IconViewHolder) holder;
                Intrinsics.checkNotNullParameter(iconViewHolder, "holder");
                // In this mode the list holds drawable resource ids
                int iconRes = ((Number) (Object) this.items.get(position)).intValue();
                ((ImageView) iconViewHolder.itemView.findViewById(R.id.imgIcon)).setImageResource(iconRes);
                // The click listener receives the resource id together with the holder.
                iconViewHolder.itemView.setOnClickListener(new IconClickListener(iconViewHolder, iconRes));
                return;
            }
            // Mode 1: MBTiles rows.
            MbtilesFileViewHolder mbtilesFileViewHolder = (MbtilesFileViewHolder) holder;
            Intrinsics.checkNotNullParameter(mbtilesFileViewHolder, "holder");
            List<File> list = this.items;
            if (list != null) {
                File file = list.get(position);
                // A null list or null element leaves the row unbound, so a recycled row keeps what
                // it showed before.
                if (file != null) {
                    // File rows hide the preview image and show the menu button.
                    mbtilesFileViewHolder.preview.setVisibility(View.GONE);
                    mbtilesFileViewHolder.menuButton.setVisibility(View.VISIBLE);
                    mbtilesFileViewHolder.nameView.setText(file.getName());
                    TextView textView = mbtilesFileViewHolder.providerView;
                    // fileSizeKb is divided by 1024 and printed with no decimals in the default
                    // locale, so 5120 becomes 5Mb.
                    String sizeText = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(CoordinateUtils.fileSizeKb(file) / 1024)}, 1));
                    Intrinsics.checkNotNullExpressionValue(sizeText, "format(this, *args)");
                    textView.setText(Intrinsics.stringPlus(sizeText, "Mb"));
                    // The row and its menu button get the same listener class with modes 0 and 1.
                    mbtilesFileViewHolder.itemView.setOnClickListener(new MapItemClickListener(file, mbtilesFileViewHolder, 0));
                    mbtilesFileViewHolder.menuButton.setOnClickListener(new MapItemClickListener(file, mbtilesFileViewHolder, 1));
                    return;
                }
                return;
            }
            return;
        }
        // Mode 0: KML rows, bound like MBTiles rows but with the size in Kb, so a figure of 12
        // shows as 12Kb.
        KmlFileViewHolder kmlFileViewHolder = (KmlFileViewHolder) holder;
        Intrinsics.checkNotNullParameter(kmlFileViewHolder, "holder");
        List<File> list2 = this.items;
        if (list2 != null) {
            File file2 = list2.get(position);
            if (file2 != null) {
                kmlFileViewHolder.imagePreview.setVisibility(View.GONE);
                kmlFileViewHolder.menuButton.setVisibility(View.VISIBLE);
                kmlFileViewHolder.nameView.setText(file2.getName());
                TextView textView3 = kmlFileViewHolder.providerView;
                String sizeText2 = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(CoordinateUtils.fileSizeKb(file2))}, 1));
                Intrinsics.checkNotNullExpressionValue(sizeText2, "format(this, *args)");
                textView3.setText(Intrinsics.stringPlus(sizeText2, "Kb"));
                // Holder first builds FileMenuClickListener mode 0, the show or embed menu; file
                // first builds mode 1, the delete, rename and share menu.
                kmlFileViewHolder.itemView.setOnClickListener(new FileMenuClickListener(kmlFileViewHolder, file2));
                kmlFileViewHolder.menuButton.setOnClickListener(new FileMenuClickListener(file2, kmlFileViewHolder));
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        // itemViewType is ignored because each adapter shows only one kind of row.
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                return new KmlFileViewHolder(viewGroup, (MapLayersFragment) this.owner);
            case 1:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                return new MbtilesFileViewHolder(viewGroup, (MapLayersFragment) this.owner);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                return new IconViewHolder((IconPicker) this.owner, viewGroup);
        }
    }

    /**
     * Icon picker mode; the list must hold Integer drawable ids.
     */
    public MultiTypeAdapter(IconPicker iconPicker, List list) {
        this.viewType = 2;
        this.owner = iconPicker;
        this.items = list;
    }
}
