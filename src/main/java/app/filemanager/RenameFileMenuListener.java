/*
 * Opens a rename dialog for a KML or MBTiles file from a popup menu item. The input is prefilled
 * with the file name minus its extension. The positive button is wired to ActionClickListener with
 * the dialog, file and holder; nothing in this method renames the file itself. The two modes
 * differ only in the holder type passed on and the dialog title.
 */
package app.filemanager;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.drabelor.hawkmappro.R;

import app.dialog.DialogBuilder;
import app.map.ActionClickListener;
import kotlin.jvm.internal.Intrinsics;
import org.apache.commons.io.FilenameUtils;

import java.io.File;

public final class RenameFileMenuListener implements MenuItem.OnMenuItemClickListener {
    /**
     * The view the menu was opened from; only its context is used, to build the dialog.
     */
    public final View anchorView;
    public final File file;
    public final Object owner;
    /**
     * 0 for a KML row and 1 for an MBTiles row, set by the constructor overload.
     */
    public final int mode;

    public RenameFileMenuListener(View view, File file, KmlFileViewHolder kmlFileViewHolder) {
        this.mode = 0;
        this.anchorView = view;
        this.file = file;
        this.owner = kmlFileViewHolder;
    }

    public RenameFileMenuListener(View view, File file, MbtilesFileViewHolder mbtilesFileViewHolder) {
        this.mode = 1;
        this.anchorView = view;
        this.file = file;
        this.owner = mbtilesFileViewHolder;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.mode) {
            case 0:
                View view = this.anchorView;
                File file = this.file;
                KmlFileViewHolder kmlFileViewHolder = (KmlFileViewHolder) this.owner;
                Intrinsics.checkNotNullParameter(file, "$file");
                Intrinsics.checkNotNullParameter(kmlFileViewHolder, "this$0");
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "btn.context");
                DialogBuilder dialogBuilder = new DialogBuilder(context);
                // removeExtension strips only the last extension, so track.gpx.kml becomes
                // track.gpx and any earlier dots are kept.
                String baseName = FilenameUtils.removeExtension(file.getName());
                Intrinsics.checkNotNullExpressionValue(baseName, "removeExtension(file.name)");
                dialogBuilder.setInput(baseName, "");
                // The KML title comes from the string resource, while the MBTiles branch uses
                // fixed text.
                String title = kmlFileViewHolder.fragment.getString(R.string.rename);
                Intrinsics.checkNotNullExpressionValue(title, "fragment.getString(R.string.rename)");
                dialogBuilder.setTitle(title);
                dialogBuilder.positiveButton.setOnClickListener(new ActionClickListener(dialogBuilder, file, kmlFileViewHolder));
                // Shown last, after the input, title and button listener are in place.
                dialogBuilder.dialog.show();
                return true;
            default:
                View view2 = this.anchorView;
                File file2 = this.file;
                MbtilesFileViewHolder mbtilesFileViewHolder = (MbtilesFileViewHolder) this.owner;
                Intrinsics.checkNotNullParameter(file2, "$file");
                Intrinsics.checkNotNullParameter(mbtilesFileViewHolder, "this$0");
                Context context2 = view2.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "btn.context");
                DialogBuilder dialogBuilder2 = new DialogBuilder(context2);
                // Same prefill as the KML branch.
                String baseName2 = FilenameUtils.removeExtension(file2.getName());
                Intrinsics.checkNotNullExpressionValue(baseName2, "removeExtension(file.name)");
                dialogBuilder2.setInput(baseName2, "");
                dialogBuilder2.setTitle("Rename File");
                // Receives the MBTiles holder where the KML branch passes its KML holder.
                dialogBuilder2.positiveButton.setOnClickListener(new ActionClickListener(dialogBuilder2, file2, mbtilesFileViewHolder));
                dialogBuilder2.dialog.show();
                return true;
        }
    }
}
