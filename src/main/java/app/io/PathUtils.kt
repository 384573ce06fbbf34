/*
 * Thin wrappers over java.io.File: path makes a File without touching disk, and move delegates to
 * renameTo.
 */
package app.io

import java.io.File

/** File moves for the rename dialogs of the KML and MBTiles lists. */
object PathUtils {
    fun path(path: String): File = File(path)

    /** Renames [from] to [to]; false when the file system refuses. */
    fun move(from: File, to: File): Boolean = from.renameTo(to)
}
