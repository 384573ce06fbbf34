/*
 * Adds editor steps on top of MapScreenTest: open a FAB menu entry, save rows and then start the
 * screen, move the centre and tap Add, type into a field, and tap a view inside the open info
 * window. Editors add points at the map centre, so at() and add() steer them through the camera
 * alone. tapInfoWindow works out where the info window view sits on screen from the stub map's
 * anchor and the wrapper's offset, then sends a real touch through MapWrapperLayout. Apart from
 * startWith, which calls startMap itself, these steps need the screen already started.
 */
package app.marker

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.drabelor.App
import com.drabelor.MapScreenTest
import com.drabelor.hawkmappro.R
import com.drabelor.lib.infovindow.MapWrapperLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.kelmer.android.fabmenu.linear.AdvancedFabMenu
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import playservices.StubGoogleMap
import playservices.StubMarker

/** The map screen with the steps of the shape editors and the info window. */
abstract class EditorScreenTest : MapScreenTest() {
    val db get() = App.getDb()

    /** Opens the FAB menu and taps one of its buttons (which the menu has shown). */
    fun openFab(id: Int) {
        // The check below confirms the menu has actually shown the button before it is tapped.
        view<AdvancedFabMenu>(R.id.fabMain).menuButton.performClick()
        idle()
        assertEquals(View.VISIBLE, view<View>(id).visibility)
        click(id)
    }

    /** Saves these rows, then starts the map screen, which draws the saved shapes once the map has loaded. */
    fun startWith(drawn: () -> Boolean, rows: suspend () -> Unit) {
        // The rows are saved completely before startMap, so they are present when the map loads
        // its shapes.
        runBlocking { rows() }
        startMap()
        waitFor(drawn)
    }

    /**
     * Editors add points at the camera centre, so moving the camera at zoom 15 chooses where the
     * next point goes.
     */
    fun at(lat: Double, lng: Double) = moveCamera(LatLng(lat, lng), 15f)

    /** Moves the map centre there and taps Add. */
    fun add(lat: Double, lng: Double) {
        at(lat, lng)
        click(R.id.btnAdd)
    }

    fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    /** The renderer's side of a marker the app holds. */
    fun stub(marker: Marker) = StubGoogleMap.delegateOf(marker) as StubMarker

    /**
     * Taps a view of the open info window where the user sees it: the renderer draws the window's
     * view above its marker, and MapWrapperLayout hands the touch to that view.
     */
    fun tapInfoWindow(id: Int) {
        val window = stubMap.infoWindowView!!
        // The window is measured and laid out here so its children have real positions to add up.
        window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        window.layout(0, 0, window.measuredWidth, window.measuredHeight)
        var target = window.findViewById<View>(id)
        var x = target.width / 2f
        var y = target.height / 2f
        // The offsets are summed up to the window to get the target's centre in window
        // coordinates. For example, a 40×20 button at (10, 30) inside a child at (5, 5) gives (20
        // + 10 + 5, 10 + 30 + 5) = (35, 45).
        while (target != window) {
            x += target.left
            y += target.top
            target = target.parent as View
        }
        val anchor = stubMap.toScreen(stubMap.infoWindowMarker!!.position)
        val wrapper = view<MapWrapperLayout>(R.id.mapWrapperLayout)
        // The window is centred horizontally on the marker's screen point and sits above it by its
        // own height plus the wrapper's offsetPixels.
        x += anchor.x - window.width / 2f
        y += anchor.y - window.height - wrapper.offsetPixels
        val now = SystemClock.uptimeMillis()
        // A DOWN and an UP at the same time and point make one tap, and each event is recycled
        // once it has been dispatched.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(now, now, action, x, y, 0)
            wrapper.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }
}
