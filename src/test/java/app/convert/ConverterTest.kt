/*
 * Drives the coordinate converter dialog through the map screen: open() shows it, convert() picks
 * source and target formats by spinner position, types the text and presses Convert, and result
 * reads the output field. Spinner positions follow the format id list checked in the first test,
 * so 0 is ddd and 3 is utm.
 */
package app.convert

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.vellevo.GeoFormatter
import com.drabelor.MapScreenTest
import com.drabelor.hawkmappro.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** C1 and C2: the converter dialog behind btnSearch. */
class ConverterTest : MapScreenTest() {
    private val dublin = LatLng(53.3498, -6.2603) // inside every format's area, BNG and the Irish Grid too
    private lateinit var dialog: Dialog

    private fun open() { startMap(); click(R.id.btnSearch); dialog = latestDialog()!! }
    private fun spinner(id: Int) = dialog.findViewById<Spinner>(id)
    private fun tap(id: Int) { dialog.findViewById<View>(id).performClick(); idle(0) }
    private val result get() = dialog.findViewById<TextView>(R.id.tvTargetCoord).text.toString()

    /** Types the text with the formats at positions from and to, and presses Convert. */
    private fun convert(text: String, from: Int, to: Int): String {
        spinner(R.id.spnr1).setSelection(from)
        spinner(R.id.spnr2).setSelection(to)
        // Pending main-thread work runs before typing, so both selections have taken effect when
        // Convert is pressed.
        idle(0)
        dialog.findViewById<EditText>(R.id.etSelectedCoord).setText(text)
        tap(R.id.btnConvert)
        return result
    }

    /** "53.349800°N 06.260300°W" as a position. */
    private fun ddd(text: String): LatLng {
        // Hemisphere letters set the sign: "53.349800°N 06.260300°W" gives 53.3498 and −6.2603.
        val (lat, ns, lng, ew) = Regex("""([\d.]+)°([NS]) ([\d.]+)°([EW])""").find(text)!!.destructured
        return LatLng(lat.toDouble() * (if (ns == "S") -1 else 1), lng.toDouble() * (if (ew == "W") -1 else 1))
    }

    @Test
    fun eachFormatConvertsToEachOtherAndBackWithSwapAndCopy() {
        open()
        val ids = activity.resources.getStringArray(R.array.coordinateFormats_val).toList()
        assertEquals("ddd dmm dms utm mgrs sk42 bng igr itrf3 itrf6 ed503 ed506".split(" "), ids)
        val names = activity.resources.getStringArray(R.array.coordinateFormats).toList()
        for (s in listOf(R.id.spnr1, R.id.spnr2)) assertEquals(names, List(12) { spinner(s).adapter.getItem(it).toString() })
        for (i in ids.indices) {
            // Each format's own rendering of the fixed point is the typed input, and converting it
            // to ddd gives the reference position for every round trip from that format.
            val typed = GeoFormatter.formatCoordinate(dublin, ids[i])
            val start = ddd(convert(typed, i, 0))
            for (j in ids.indices) {
                if (j == i) continue
                val there = convert(typed, i, j)
                // The arrow swaps the two spinners, which the next assertion checks before
                // converting back.
                tap(R.id.btnArrow)
                assertEquals(listOf(j, i), listOf(spinner(R.id.spnr1).selectedItemPosition, spinner(R.id.spnr2).selectedItemPosition))
                val back = convert(there, j, i)
                // Within the grid's precision: each reading is good to its 1 m cell (1.4 m diagonal).
                val d = SphericalUtil.computeDistanceBetween(start, ddd(convert(back, i, 0)))
                // Two cells of 1.41 m diagonal add up to 2.83 m, just inside the 2.9 m bound.
                assertTrue("${ids[i]} [$typed] -> ${ids[j]} [$there] -> [$back]: $d m", d < 2.9)
            }
        }
        // Tapping the result copies it, so the clipboard must hold exactly the shown text.
        dialog.findViewById<View>(R.id.tvTargetCoord).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(result, clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun goMovesTheCameraToTheTypedCoordinate() {
        open()
        // Position 3 is utm and 0 makes ddd the target.
        convert("29U 682353 5914683", 3, 0) // Dublin in UTM
        tap(R.id.btnCoordGo)
        assertFalse(dialog.isShowing)
        assertTrue(SphericalUtil.computeDistanceBetween(dublin, stubMap.camera.target) < 1.5)
        assertEquals(17f, stubMap.camera.zoom)
    }

    @Test
    fun emptyOrMalformedEntryGivesNoResult() {
        open()
        val before = stubMap.camera.target
        // Every format is paired with the next one, wrapping so position 11 converts to 0; each
        // bad text must give an empty result, and Go must then leave the dialog open and the
        // camera where it was.
        for (i in 0 until 12) for (text in listOf("", "   ", "abc", "TQ", "12 north")) {
            assertEquals("", convert(text, i, (i + 1) % 12))
            tap(R.id.btnCoordGo)
            assertTrue(dialog.isShowing)
            assertEquals(before, stubMap.camera.target)
        }
    }
}
