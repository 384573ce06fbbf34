/*
 * Checks the converter's address search using geocoder results fed through ShadowGeocoderResults:
 * two matches for "Galata", one near the camera and one far away. The padded query must reach the
 * geocoder trimmed. The nearer match gets a marker anchored at its bottom centre, and the camera
 * moves onto it at zoom 17.
 */
package app.search

import android.location.Address
import android.widget.EditText
import com.drabelor.MapScreenTest
import com.drabelor.hawkmappro.R
import com.drabelor.stubs.ShadowGeocoderResults
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.Config
import java.util.Locale

/** C3: the converter's address search places a labelled marker at the place found and moves there. */
@Config(shadows = [ShadowGeocoderResults::class])
class AddressSearchTest : MapScreenTest() {

    private fun address(line: String, lat: Double, lng: Double) = Address(Locale.US).apply {
        setAddressLine(0, line)
        latitude = lat
        longitude = lng
    }

    @Test
    fun addressSearchMarksThePlaceNearestTheCameraAndMovesThere() {
        ShadowGeocoderResults.results += listOf(
            address("Galata Tower, Istanbul", 41.0256, 28.9742),
            address("Galata, Antalya", 36.88, 30.70))
        startMap()
        moveCamera(LatLng(41.0, 29.0))
        click(R.id.btnSearch)
        val dialog = latestDialog()!!
        dialog.findViewById<EditText>(R.id.etAdres).setText("  Galata ")
        dialog.findViewById<android.view.View>(R.id.btnAddressGo).performClick()
        assertFalse(dialog.isShowing)

        // The search finishes off the main thread. Its marker is recognised by a vertical anchor
        // of 1, which no other marker here has.
        waitFor { stubMap.markers.any { it.anchorV == 1f } }
        assertEquals(listOf("Galata"), ShadowGeocoderResults.asked)
        val marker = stubMap.markers.single { it.anchorV == 1f }
        assertEquals(LatLng(41.0256, 28.9742), marker.position)
        assertEquals(0.5f, marker.anchorU)
        assertEquals(LatLng(41.0256, 28.9742), stubMap.camera.target)
        assertEquals(17f, stubMap.camera.zoom)
    }
}
