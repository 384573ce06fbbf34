/*
 * Opens the popup menus for a KML file row. A tap on the row offers showing or embedding the file,
 * and the row's menu button offers delete, rename and share. Each item gets a listener that
 * carries the file and its view holder and performs the action when chosen.
 */
package app.filemanager;

import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.drabelor.hawkmappro.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileMenuClickListener implements View.OnClickListener {
    /**
     * The constructor's argument order picks the mode: holder first gives 0, file first gives 1.
     */
    public final int mode;
    public final KmlFileViewHolder owner;
    public final File file;

    public FileMenuClickListener(File file, KmlFileViewHolder kmlFileViewHolder) {
        this.mode = 1;
        this.file = file;
        this.owner = kmlFileViewHolder;
    }

    public FileMenuClickListener(KmlFileViewHolder kmlFileViewHolder, File file) {
        this.mode = 0;
        this.owner = kmlFileViewHolder;
        this.file = file;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                KmlFileViewHolder kmlFileViewHolder = this.owner;
                File file = this.file;
                Intrinsics.checkNotNullParameter(kmlFileViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(file, "$file");
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                Menu menu = popupMenu.getMenu();
                // The numbers 2 and 3 select the show and embed branches of
                // FileActionMenuListener2.
                menu.add(R.string.show_temporarly).setOnMenuItemClickListener(new FileActionMenuListener2(kmlFileViewHolder, file, 2));
                menu.add(R.string.embed_my_layer).setOnMenuItemClickListener(new FileActionMenuListener2(kmlFileViewHolder, file, 3));
                popupMenu.show();
                return;
            default:
                File file2 = this.file;
                KmlFileViewHolder holder = this.owner;
                Intrinsics.checkNotNullParameter(file2, "$file");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                PopupMenu popupMenu2 = new PopupMenu(view.getContext(), view);
                // setForceShowIcon exists only from API 29, so older devices show these items
                // without icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    popupMenu2.setForceShowIcon(true);
                }
                Menu menu2 = popupMenu2.getMenu();
                // The two-argument constructor with the file first selects the delete action.
                menu2.add(R.string.delete).setIcon(R.drawable.ic_delete).setOnMenuItemClickListener(new FileActionMenuListener2(file2, holder));
                menu2.add(R.string.rename).setIcon(R.drawable.ic_edit).setOnMenuItemClickListener(new RenameFileMenuListener(view, file2, holder));
                menu2.add(R.string.share).setIcon(R.drawable.ic_share).setOnMenuItemClickListener(new FileActionMenuListener2(holder, file2, 1));
                popupMenu2.show();
                return;
        }
    }
}
