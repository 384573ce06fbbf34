/*
 * Copies content behind a URI into a file under the app's base folder, and deletes file trees.
 * copyUriToDir resolves a name through UriUtils.getPath and keeps only its last segment. It checks
 * the extension unless the extension is "*", then streams the bytes into place. It returns null
 * for a null URI, a folder that cannot be created, or a wrong extension. deleteRecursively removes
 * the children of a directory before the directory itself.
 */
package app.export;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class FileCopyUtils {

    /**
     * Copy the URI content into a file within the app's base folder.
     */
    public static final File copyUriToDir(Context context, Uri fileUri, String folderPath, String extension) {
        try {
            if (fileUri == null) {
                return null;
            }
            // folderPath is appended directly to the base folder, so it needs a leading separator.
            File folder = new File(com.drabelor.App.getBaseFolder() + folderPath);
            boolean ready = folder.exists();
            if (!ready && !folder.mkdirs()) {
                return null;
            }
            String name = UriUtils.getPath(context, fileUri);
            // Only the last path segment is kept, so a resolved "/a/b/notes.txt" becomes
            // "notes.txt"; folderPath must end with a separator or the name is glued onto the
            // folder name.
            File targetFile = new File(com.drabelor.App.getBaseFolder() + folderPath + new File(name).getName());
            if (!"*".equals(extension)) {
                String targetName = targetFile.getName();
                // The suffix match is case-sensitive: ".txt" rejects "notes.TXT".
                if (!targetName.endsWith(extension)) {
                    Toast.makeText(context, "Wrong file format !", Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
            ContentResolver resolver = context.getContentResolver();
            ParcelFileDescriptor descriptor = resolver.openFileDescriptor(fileUri, "r", null);
            if (descriptor != null) {
                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                // The descriptor and both streams are closed when the copy ends or fails.
                try (ParcelFileDescriptor openDescriptor = descriptor;
                     FileInputStream inputStream = new FileInputStream(fileDescriptor);
                     FileOutputStream outputStream = new FileOutputStream(targetFile)) {
                    // The buffer is read in 4096-byte chunks until read returns -1. Only length
                    // bytes are written, because the last chunk is usually partial.
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int length = inputStream.read(buffer);
                        if (-1 == length) {
                            break;
                        }
                        outputStream.write(buffer, 0, length);
                    }
                }
            }
            return targetFile;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Delete a file or recursively remove a directory tree.
     */
    public static final void deleteRecursively(File fileOrDirectory) {
        try {
            if (fileOrDirectory.isDirectory()) {
                // If listFiles returns null, the resulting NullPointerException is caught below,
                // and that directory is left in place.
                File[] children = fileOrDirectory.listFiles();
                int i = 0;
                int length = children.length;
                while (i < length) {
                    File child = children[i];
                    i++;
                    // Children go first because File.delete removes only empty directories.
                    deleteRecursively(child);
                }
            }
            // The boolean result is ignored, so a failed delete goes unnoticed.
            fileOrDirectory.delete();
        } catch (Exception e) {
            // Deletion failures are ignored.
        }
    }

    /**
     * Rethrows checked exceptions without declaring them.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
