/*
 * Handles the popup-menu actions that remove map sources: deleting a cached tile folder, dropping
 * a custom tile layer from the saved tile list, or deleting an MBTiles file. Each constructor
 * fixes a mode and stores a view holder as owner and the item as target. onMenuItemClick casts
 * both back according to that mode, does the removal, then asks the holder's fragment to reload
 * the matching list.
 */
package app.filemanager;

import android.view.MenuItem;

import app.export.FileCopyUtils;
import app.vellevo.SettingsFragment;
import app.mapdata.MapLayer;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

public final class FileActionMenuListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Mode 0 deletes a cache folder, 1 removes a tile layer entry, and 2 deletes an MBTiles file,
     * which the default branch handles.
     */
    public final int mode;
    /**
     * Stored as Object so one class can hold either holder type; the branch for the mode casts it
     * back, so owner and target must match the constructor that set the mode.
     */
    public final Object owner;
    public final Object target;

    /**
     * Mode 0: the string is the path of a cached map folder belonging to a map row.
     */
    public FileActionMenuListener(String str, MapItemViewHolder mapItemViewHolder) {
        this.mode = 0;
        this.target = str;
        this.owner = mapItemViewHolder;
    }

    /**
     * Mode 1: the layer whose url and name identify its entry in the saved tile list.
     */
    public FileActionMenuListener(MapItemViewHolder mapItemViewHolder, MapLayer mapLayer) {
        this.mode = 1;
        this.owner = mapItemViewHolder;
        this.target = mapLayer;
    }

    /**
     * Mode 2: an MBTiles file from the MBTiles list.
     */
    public FileActionMenuListener(File file, MbtilesFileViewHolder mbtilesFileViewHolder) {
        this.mode = 2;
        this.target = file;
        this.owner = mbtilesFileViewHolder;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.mode) {
            case 0:
                String cachePath = (String) this.target;
                MapItemViewHolder mapItemViewHolder = (MapItemViewHolder) this.owner;
                // Each check throws if the value is null, before anything is deleted.
                Intrinsics.checkNotNullParameter(cachePath, "$cachePath");
                Intrinsics.checkNotNullParameter(mapItemViewHolder, "this$0");
                File file = new File(cachePath);
                // Deletes the folder level by level; an entry that fails is left in place and its next sibling is tried
                try {
                    // Children must go before their parent because File.delete on a non-empty
                    // folder returns false instead of deleting it. If cachePath is a plain file,
                    // this block is skipped and the final delete removes it directly.
                    if (file.isDirectory()) {
                        File[] files = file.listFiles();
                        // A null listing, as for an unreadable folder, makes this check throw; the
                        // outer catch then skips the final delete, so the folder stays but the
                        // list still reloads.
                        Intrinsics.checkNotNullExpressionValue(files, "fileOrDirectory.listFiles()");
                        int length = files.length;
                        int index = 0;
                        while (index < length) {
                            File file2 = files[index];
                            index++;
                            Intrinsics.checkNotNullExpressionValue(file2, "it");
                            try {
                                // The same steps repeat five levels deep: list the entry, handle
                                // each child, then delete the entry itself.
                                if (file2.isDirectory()) {
                                    File[] files2 = file2.listFiles();
                                    // A throw here is caught for this entry alone, so this child
                                    // stays in place and the loop moves on to its next sibling.
                                    Intrinsics.checkNotNullExpressionValue(files2, "fileOrDirectory.listFiles()");
                                    int length2 = files2.length;
                                    int index2 = 0;
                                    while (index2 < length2) {
                                        File file3 = files2[index2];
                                        index2++;
                                        Intrinsics.checkNotNullExpressionValue(file3, "it");
                                        try {
                                            if (file3.isDirectory()) {
                                                File[] files3 = file3.listFiles();
                                                Intrinsics.checkNotNullExpressionValue(files3, "fileOrDirectory.listFiles()");
                                                int length3 = files3.length;
                                                int index3 = 0;
                                                while (index3 < length3) {
                                                    File file4 = files3[index3];
                                                    index3++;
                                                    Intrinsics.checkNotNullExpressionValue(file4, "it");
                                                    try {
                                                        if (file4.isDirectory()) {
                                                            File[] files4 = file4.listFiles();
                                                            Intrinsics.checkNotNullExpressionValue(files4, "fileOrDirectory.listFiles()");
                                                            int length4 = files4.length;
                                                            int index4 = 0;
                                                            while (index4 < length4) {
                                                                File file5 = files4[index4];
                                                                index4++;
                                                                Intrinsics.checkNotNullExpressionValue(file5, "it");
                                                                try {
                                                                    if (file5.isDirectory()) {
                                                                        File[] files5 = file5.listFiles();
                                                                        Intrinsics.checkNotNullExpressionValue(files5, "fileOrDirectory.listFiles()");
                                                                        int length5 = files5.length;
                                                                        int index5 = 0;
                                                                        while (index5 < length5) {
                                                                            File file6 = files5[index5];
                                                                            index5++;
                                                                            Intrinsics.checkNotNullExpressionValue(file6, "it");
                                                                            // Anything nested below the fifth level is handed to
                                                                            // FileCopyUtils.deleteRecursively.
                                                                            FileCopyUtils.deleteRecursively(file6);
                                                                        }
                                                                    }
                                                                    // A false return is ignored, so one leftover makes
                                                                    // each parent's delete fail in turn; for example, a
                                                                    // file at depth 3 that will not delete keeps its
                                                                    // folder and every folder above it up to the cache
                                                                    // folder.
                                                                    file5.delete();
                                                                } catch (Exception ignored) {
                                                                }
                                                            }
                                                        }
                                                        file4.delete();
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                            }
                                            file3.delete();
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                file2.delete();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Succeeds only when every entry above is gone; otherwise it returns false and
                    // the folder remains.
                    file.delete();
                } catch (Exception ignored) {
                }
                // Runs whether or not deletion succeeded, because every failure is swallowed
                // above.
                mapItemViewHolder.fragment.loadMapList();
                return true;
            case 1:
                MapItemViewHolder mapItemViewHolder2 = (MapItemViewHolder) this.owner;
                MapLayer mapLayer = (MapLayer) this.target;
                Intrinsics.checkNotNullParameter(mapItemViewHolder2, "this$0");
                Intrinsics.checkNotNullParameter(mapLayer, "$model");
                // The list is read, edited and passed back to setTileUrls. The entry removed is
                // the url and name joined by "::", so url u and name Topo give u::Topo;
                // List.remove drops only the first equal entry and changes nothing if none
                // matches.
                List tileUrls = SettingsFragment.Companion.getTileUrls();
                tileUrls.remove(mapLayer.url + "::" + mapLayer.name);
                SettingsFragment.Companion.setTileUrls(tileUrls);
                mapItemViewHolder2.fragment.loadMapList();
                return true;
            default:
                File targetFile = (File) this.target;
                MbtilesFileViewHolder mbtilesFileViewHolder = (MbtilesFileViewHolder) this.owner;
                Intrinsics.checkNotNullParameter(targetFile, "$file");
                Intrinsics.checkNotNullParameter(mbtilesFileViewHolder, "this$0");
                // File.delete reports failure by returning false; the list is then not reloaded,
                // but the click still counts as handled.
                if (targetFile.delete()) {
                    mbtilesFileViewHolder.fragment.loadMbtilesList();
                }
                return true;
        }
    }
}
