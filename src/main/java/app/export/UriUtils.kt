/*
 * Tries the path of a file Uri, then each column through the content resolver, then the Uri's last
 * path segment, returning the first that gives a value.
 */
package app.export

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns

/**
 * A picked or received Uri as a path: the file path of a file:// Uri; for a content:// Uri the
 * provider's file path when it gives one, else the display name (FileCopyUtils keeps only the name).
 */
object UriUtils {
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == "file") return uri.path
        // DATA is tried first so a real path beats a bare name; a column a provider lacks, or a
        // query that throws, moves on to the next.
        for (column in arrayOf(MediaStore.MediaColumns.DATA, OpenableColumns.DISPLAY_NAME)) {
            try {
                context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
                    val index = it.getColumnIndex(column)
                    if (index >= 0 && it.moveToFirst() && it.getString(index) != null) return it.getString(index)
                }
            } catch (e: Exception) {
            }
        }
        return uri.lastPathSegment
    }
}

