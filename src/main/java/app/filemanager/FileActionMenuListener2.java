/*
 * Carries out the actions offered for a KML file row: delete, share, show temporarily, or embed in
 * the user's layer. The mode chosen at construction picks the branch. The two import modes open a
 * stream on the file, pass it to FileImporter and then dismiss the owning fragment. Any exception
 * from a branch, including a missing file, is rethrown unchanged through sneakyThrow.
 */
package app.filemanager;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;

import app.importer.FileImporter;
import kotlin.jvm.internal.Intrinsics;

public final class FileActionMenuListener2 implements MenuItem.OnMenuItemClickListener {
    public final File file;
    public final KmlFileViewHolder owner;
    /**
     * 0 is delete, 1 share, 2 show temporarily, and any other value embed; FileMenuClickListener
     * passes 1, 2 and 3.
     */
    public final int mode;

    public FileActionMenuListener2(KmlFileViewHolder kmlFileViewHolder, File file, int mode) {
        this.mode = mode;
        this.owner = kmlFileViewHolder;
        this.file = file;
    }

    /**
     * Shortcut for mode 0, the delete action.
     */
    public FileActionMenuListener2(File file, KmlFileViewHolder kmlFileViewHolder) {
        this.mode = 0;
        this.file = file;
        this.owner = kmlFileViewHolder;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        try {
            switch (this.mode) {
                case 0:
                    File file = this.file;
                    KmlFileViewHolder kmlFileViewHolder = this.owner;
                    Intrinsics.checkNotNullParameter(file, "$file");
                    Intrinsics.checkNotNullParameter(kmlFileViewHolder, "this$0");
                    // The list is reloaded only when the delete returns true; a failed delete
                    // leaves the row as it is.
                    if (file.delete()) {
                        kmlFileViewHolder.fragment.loadKmlList();
                    }
                    return true;
                case 1:
                    KmlFileViewHolder shareHolder = this.owner;
                    File shareFile = this.file;
                    Intrinsics.checkNotNullParameter(shareHolder, "this$0");
                    Intrinsics.checkNotNullParameter(shareFile, "$file");
                    Context context = shareHolder.fragment.requireActivity();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/vnd.google-earth.kml+xml");
                    // A new task lets startActivity run from this context; the grant flags give
                    // the receiving app read and write access to the shared URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // FileProvider turns the file path into a content URI under the given
                    // authority; it throws IllegalArgumentException if the file lies outside the
                    // paths that provider is configured to share.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.example.hawkmappro.fileprovider", shareFile));
                    context.startActivity(intent);
                    return true;
                case 2:
                    KmlFileViewHolder showHolder = this.owner;
                    File showFile = this.file;
                    Intrinsics.checkNotNullParameter(showHolder, "this$0");
                    Intrinsics.checkNotNullParameter(showFile, "$file");
                    // FileInputStream throws FileNotFoundException if the file is gone; the catch
                    // below rethrows it before dismiss runs.
                    new FileImporter(showHolder.fragment.requireActivity()).showTemporarily(new FileInputStream(showFile));
                    showHolder.fragment.dismiss();
                    return true;
                default:
                    KmlFileViewHolder embedHolder = this.owner;
                    File embedFile = this.file;
                    Intrinsics.checkNotNullParameter(embedHolder, "this$0");
                    Intrinsics.checkNotNullParameter(embedFile, "$file");
                    new FileImporter(embedHolder.fragment.requireActivity()).embedInMyLayer(new FileInputStream(embedFile));
                    embedHolder.fragment.dismiss();
                    return true;
            }
        } catch (Throwable throwable) {
            // Rethrows the same throwable object; the throw keyword only satisfies the compiler,
            // since sneakyThrow never returns normally.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as FileNotFoundException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is never checked at runtime and the original exception
        // propagates whether it is checked or not.
        throw (T) thrown;
    }
}
