/*
 * Draws stored markers, polygons, polylines and circles on the map, then offers a file passed in
 * through the activity's intent. With read permission granted, it opens the Uri as a stream, shows
 * a popup menu whose two items share that stream, copies the file into a kml folder and clears the
 * intent data. Without permission it requests one and leaves the data for a later call. Errors
 * while opening or copying are printed and shown as a toast.
 */
package app.map

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.export.FileCopyUtils
import app.marker.CircleDrawer
import app.marker.MarkerDrawer
import app.marker.PolygonDrawer
import app.marker.PolylineDrawer
import app.overlay.dao.CircleRepository
import com.drabelor.App
import com.drabelor.hawkmappro.MainActivity
import com.drabelor.hawkmappro.R
import java.io.InputStream

class KmlIntentImporter(private val fragment: MapFragment) {
    suspend fun importIntent() {
        val mapActivity = fragment.requireActivity()

        // Stored overlays are drawn before the intent is checked, so they appear whether or not a
        // file was passed in.
        val markers = CircleRepository.getAllMarkers()
        MarkerDrawer.drawAll(mapActivity, markers)
        PolygonDrawer.clearAndDrawAllFromDB(fragment.requireActivity())
        PolylineDrawer.clearAndDrawAllFromDB(fragment.requireActivity())
        CircleDrawer.clearAndDrawAllFromDB(fragment.requireActivity())

        // The cast fails unless the fragment is attached to a MainActivity.
        val activity = fragment.activity as MainActivity
        val data = activity.intent.data
        if (data != null) {
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                try {
                    val inputStream: InputStream? =
                        activity.contentResolver.openInputStream(data)
                    // openInputStream may return null; then no menu appears, but the copy below
                    // still runs.
                    if (inputStream != null) {
                        val parentView = activity.findViewById<View>(R.id.popUpAnchor)

                        val myPopupMenu = PopupMenu(activity, parentView)

                        val menu = myPopupMenu.menu

                        // Both items get the same stream object and differ only in the last
                        // argument passed to MenuActionListener.
                        menu.add(R.string.show_temporarly)
                            .setOnMenuItemClickListener(MenuActionListener(activity, inputStream, 0))

                        menu.add(R.string.embed_my_layer)
                            .setOnMenuItemClickListener(MenuActionListener(activity, inputStream, 1))

                        // The stream is read when an item is picked, so it is closed as the menu goes.
                        myPopupMenu.setOnDismissListener { inputStream.close() }
                        myPopupMenu.show()
                    }
                    // show returns at once, so this copy runs from the Uri before the user picks a
                    // menu item.
                    FileCopyUtils.copyUriToDir(activity, data, "/kml/", "kml")
                } catch (e: Exception) {
                    e.printStackTrace()
                    // getToast returns a function that is called with the message, or with
                    // toString when the exception has no message.
                    App.getToast()(e.localizedMessage ?: e.toString())
                }
                // Cleared once offered, so a later call does not offer the same file again. Without
                // the permission it stays for the next call, after the user has granted it.
                activity.intent.data = null
            } else {
                if (ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The result arrives in the activity's permission callback under this request
                    // code.
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 654
                    )

                }
            }
        }

    }
}
