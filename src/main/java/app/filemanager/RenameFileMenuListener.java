package app.filemanager;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.drabelor.hawkmappro.R;

import app.dialog.DialogBuilder;
import app.map.ActionClickListener;
import q5.e_2;
import qd.d_2;

import java.io.File;

/**
 * Opens a rename dialog for a file. Mode 0 serves the KML rows and mode 1 the tile-file rows.
 */
public final class RenameFileMenuListener implements MenuItem.OnMenuItemClickListener {
    public final View anchorView;
    public final File file;
    public final Object owner;
    public final int mode;

    public RenameFileMenuListener(View view, File file, MapItemViewHolder2 mapItemViewHolder2) {
        this.mode = 0;
        this.anchorView = view;
        this.file = file;
        this.owner = mapItemViewHolder2;
    }

    public RenameFileMenuListener(View view, File file, MapViewHolder mapViewHolder) {
        this.mode = 1;
        this.anchorView = view;
        this.file = file;
        this.owner = mapViewHolder;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int mode = this.mode;
        int mask = 0 & 2;
        switch (mode) {
            case 0:
                View view = this.anchorView;
                File file = this.file;
                MapItemViewHolder2 mapItemViewHolder2 = (MapItemViewHolder2) this.owner;
                e_2.i(file, "$file");
                e_2.i(mapItemViewHolder2, "this$0");
                Context context = view.getContext();
                e_2.h(context, "btn.context");
                DialogBuilder dialogBuilder = new DialogBuilder(context);
                // The input is prefilled with the file name without its extension.
                String baseName = d_2.b(file.getName());
                e_2.h(baseName, "removeExtension(file.name)");
                DialogBuilder.setInput$default(dialogBuilder, baseName, null, 2);
                // Mode 0 takes its title from string resources. Mode 1 uses a fixed English title.
                String title = mapItemViewHolder2.fragment.L(R.string.rename);
                e_2.h(title, "fragment.getString(R.string.rename)");
                dialogBuilder.setTitle(title);
                // The positive button is handled by ActionClickListener with the same dialog, file
                // and holder.
                dialogBuilder.positiveButton.setOnClickListener(new ActionClickListener(dialogBuilder, file, mapItemViewHolder2));
                dialogBuilder.dialog.show();
                return true;
            default:
                View view2 = this.anchorView;
                File file2 = this.file;
                MapViewHolder mapViewHolder = (MapViewHolder) this.owner;
                e_2.i(file2, "$file");
                e_2.i(mapViewHolder, "this$0");
                Context context2 = view2.getContext();
                e_2.h(context2, "btn.context");
                DialogBuilder dialogBuilder2 = new DialogBuilder(context2);
                String baseName2 = d_2.b(file2.getName());
                e_2.h(baseName2, "removeExtension(file.name)");
                DialogBuilder.setInput$default(dialogBuilder2, baseName2, null, 2);
                dialogBuilder2.setTitle("Rename File");
                dialogBuilder2.positiveButton.setOnClickListener(new ActionClickListener(dialogBuilder2, file2, mapViewHolder));
                dialogBuilder2.dialog.show();
                return true;
        }
    }
}
