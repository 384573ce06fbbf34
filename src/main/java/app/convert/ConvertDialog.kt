/*
 * Opens a coordinate conversion dialog that starts from the map camera's current center. The
 * centre is kept in a shared reference that the listeners read. The source spinner re-renders that
 * point in the chosen format, and the target spinner clears the previous result. The convert, go,
 * address and arrow buttons pass the dialog's views to separate listener classes.
 * `corrdTextLatLng` turns typed text in a given format key into a `LatLng`, or returns null when
 * the text cannot be read.
 */
package app.convert

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import app.dialog.DialogBuilder
import app.vellevo.GeoFormatter
import app.vellevo.SettingsFragment
import app.map.ActionClickListener
import app.map.ClickActionListener
import app.map.MapFragment
import com.google.android.gms.maps.model.LatLng
import com.drabelor.App
import com.drabelor.hawkmappro.R
import geo.CoordinateConverter
import grid.BngParser
import grid.IgrParser
import kotlin.jvm.internal.Ref
import mgrs.MgrsConverter

class ConvertDialog (val activity:Activity) {

    init {
        val dlg = DialogBuilder(activity)
        dlg.setTitle(activity.getString(R.string.convert_search))
        dlg.compact()
        dlg.setContentLayoutRes(R.layout.dialog_convert_go)

        // The casts throw if the inflated layout lacks one of these ids or uses a different widget
        // type.
        val etAdres = dlg.findViewById(R.id.etAdres) as EditText
        val btnAdresBul = dlg.findViewById(R.id.btnAddressGo) as ImageButton
        val spnr1 = dlg.findViewById(R.id.spnr1) as AppCompatSpinner
        val spnr2 = dlg.findViewById(R.id.spnr2) as AppCompatSpinner
        val btnArrow = dlg.findViewById(R.id.btnArrow) as ImageButton
        val etSelectedLocation = dlg.findViewById(R.id.etSelectedCoord) as EditText
        val tvCalculated = dlg.findViewById(R.id.tvTargetCoord) as TextView
        val btnConvert = dlg.findViewById(R.id.btnConvert) as ImageButton
        val btnCoordGo = dlg.findViewById(R.id.btnCoordGo) as ImageButton

        // Spinner positions are used directly as indexes into this list. The spinner entries must
        // therefore follow the same order as this array.
        val mTypeIds = App.getRes().getStringArray(R.array.coordinateFormats_val).toList()

        // A mutable holder lets the spinner listener and `ConvertClickListener` share one
        // position. Either can replace the point and the other still sees it.
        val viewHolder = Ref.ObjectRef<LatLng>()
        // The `!!` throws if the map has not been created before the dialog opens.
        viewHolder.element = MapFragment.googleMap!!.cameraPosition.target
        // Gives the index of the saved format key, falling back to "ddd" when the preference is
        // absent.
        val locPreSel = mTypeIds.indexOf(SettingsFragment.prefs?.getString("coordinateFormat", "ddd"))

        btnAdresBul.setOnClickListener(ActionClickListener(this,etAdres, dlg))
        spnr1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            //On selecting a spinner item
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, i: Int, id: Long) {
                // Reads the holder at selection time, so a point stored in it after the dialog was
                // built is the one shown.
                val position = viewHolder.element
                if (position != null)
                    etSelectedLocation.setText(GeoFormatter.formatCoordinate(position,mTypeIds[i]))
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        spnr2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            //On selecting a spinner item
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, i: Int, id: Long) {
                // Clears any earlier result when the target format changes, so stale text in the
                // old format is not left beside the new choice.
                tvCalculated.text = ""
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        // The listeners are attached before these selections, so the source selection also fills
        // the coordinate field.
        spnr1.setSelection(locPreSel)
        spnr2.setSelection(2)

        btnConvert.setOnClickListener(ConvertClickListener(this,etSelectedLocation,mTypeIds,spnr1,tvCalculated,spnr2,viewHolder))
        btnCoordGo.setOnClickListener(GoClickListener(this,etSelectedLocation,mTypeIds,spnr1,dlg))
        // This listener receives both spinners and the result view, so it can act on the source
        // and target choices together.
        btnArrow.setOnClickListener(ActionClickListener(spnr1,tvCalculated,spnr2))
        tvCalculated.setOnClickListener(ClickActionListener(this,tvCalculated))

        // The dialog is shown only after all views are wired.
        dlg.dialog.show()
    }



    /**
     * Picks a parser by format key; an unknown or null key matches no branch and yields null.
     * Branches with their own catch print the error and leave the result null. The outer catch
     * covers the branches that have none, such as "utm", "bng" and "sk42".
     */
    fun corrdTextLatLng(coordText: String, coordinateFormat: String?): LatLng? {
        var latLng: LatLng? = null
        try {
            when (coordinateFormat) {
                "ddd" -> try {
                    // The text must be two tokens separated by exactly one space, latitude first:
                    // "41.0 29.0" gives parts ["41.0", "29.0"]. A double space yields an empty
                    // token and the parse fails. Missing tokens throw, and the result stays null.
                    val parts = coordText.trim { it <= ' ' }.split(" ").toTypedArray()
                    latLng = LatLng(CoordinateConverter.parseDegreeDecimal(parts[0]),
                            CoordinateConverter.parseDegreeDecimal(parts[1]))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                "dmm" -> try {
                    val parts = coordText.trim { it <= ' ' }.split(" ").toTypedArray()
                    latLng = LatLng(CoordinateConverter.parseDegreeMinutes(parts[0]),
                            CoordinateConverter.parseDegreeMinutes(parts[1]))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                "dms" -> try {
                    val parts = coordText.trim { it <= ' ' }.split(" ").toTypedArray()
                    latLng = LatLng(CoordinateConverter.parseDegreeMinutesSeconds(parts[0]),
                            CoordinateConverter.parseDegreeMinutesSeconds(parts[1]))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                "utm" -> latLng = CoordinateConverter.parseCoordinateText(coordText)
                "mgrs" -> try {
                    val mgrsLatLng: DoubleArray
                    // The first array element is used as latitude and the second as longitude.
                    mgrsLatLng = MgrsConverter.parse(coordText)
                    latLng = LatLng(mgrsLatLng[0], mgrsLatLng[1])
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                "igr" -> try {
                    val gridRef = IgrParser(coordText)
                    val result = gridRef.parse()
                    latLng = LatLng(result.latitude, result.longitude)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                "bng" -> {
                    val gr = BngParser(coordText)
                    val base = gr.parse()
                    latLng = LatLng(base.latitude, base.longitude)
                }
                "sk42" -> latLng = CoordinateConverter.transformPulkovoToWgs84(coordText)
                "ed503" -> latLng = CoordinateConverter.utmToLatLng(coordText)
                "ed506" -> latLng = CoordinateConverter.utmToLatLngScaled(coordText)
                "itrf3" -> latLng = CoordinateConverter.utmToLatLngAlt(coordText)
                "itrf6" -> latLng = CoordinateConverter.utmToLatLngAltScaled(coordText)
            }
        } catch (e: Exception) {
            // unparsable input yields null
        }
        return latLng
    }
}
