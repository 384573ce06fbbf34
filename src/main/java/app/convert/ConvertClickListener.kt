/*
 * Runs on each press of the convert button: parses the entered text with the dialog's parser and
 * writes the position, reformatted, into the result view.
 */
package app.convert

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import app.vellevo.GeoFormatter
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref

/**
 * The Convert button: reads the text in the source spinner's format and shows the position in the
 * target spinner's format. Text that does not parse leaves the result empty. The parsed position
 * becomes the dialog's current position.
 */
class ConvertClickListener(
    private val convertDialog: ConvertDialog,
    private val etSelectedCoord: EditText,
    private val mTypeIds: List<String>,
    private val spnr1: AppCompatSpinner,
    private val tvTargetCoord: TextView,
    private val spnr2: AppCompatSpinner,
    private val viewHolder: Ref.ObjectRef<LatLng>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Spinner positions index mTypeIds directly, so the list must follow the order of the
        // spinner entries.
        val latLng = convertDialog.corrdTextLatLng(etSelectedCoord.text.toString(), mTypeIds[spnr1.selectedItemPosition])
        if (latLng == null) {
            tvTargetCoord.text = ""
            return
        }
        // Set through the ObjectRef the dialog shares, so the dialog sees the new position; a
        // failed parse returns before this and leaves the earlier one in place.
        viewHolder.element = latLng
        tvTargetCoord.text = GeoFormatter.formatCoordinate(latLng, mTypeIds[spnr2.selectedItemPosition])
    }
}
