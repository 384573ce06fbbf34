/*
 * Runs on each press of the go button: parses the text with the dialog's parser, moves the map
 * there and closes the dialog.
 */
package app.convert

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import app.dialog.DialogBuilder
import app.map.MapFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition

/**
 * The Go button: reads the text in the source spinner's format, centres the map on it at zoom 17
 * and closes the dialog. Text that does not parse leaves the map and the dialog as they are.
 */
class GoClickListener(
    private val convertDialog: ConvertDialog,
    private val etSelectedCoord: EditText,
    private val mTypeIds: List<String>,
    private val spnr1: AppCompatSpinner,
    private val dlg: DialogBuilder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val latLng = convertDialog.corrdTextLatLng(etSelectedCoord.text.toString(), mTypeIds[spnr1.selectedItemPosition])
            ?: return
        // moveCamera jumps without animation and resets bearing and tilt to 0; with no map the
        // camera stays, but the dialog still closes.
        MapFragment.googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 17f, 0f, 0f)))
        dlg.dialog.dismiss()
    }
}
