/*
 * Turns each magnetic heading from CompassSensor into a true heading, rotates every registered
 * view by its opposite and writes the heading to bearingView. Views join through the add methods,
 * which skip nulls and repeats.
 */
package app.compass

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.vellevo.GeoFormatter

/**
 * The device compass: the heading from CompassSensor, corrected by MagneticDeclination, turns every
 * view in rotationList and is written in compass units to bearingView.
 */
class Compass(activity: Activity) {
    @JvmField val sensor = CompassSensor(activity, this)
    @JvmField val rotationList: MutableList<View> = ArrayList()
    @JvmField var bearingView: TextView? = null
    /** The rotation the views get: minus the heading, in 0..360 (so 360 - azimuth is the heading). */
    @JvmField var azimuth = 0f

    /** The views turn with the heading from now on. */
    fun addRotatingViews(vararg views: View?) {
        for (view in views) if (view != null && !rotationList.contains(view)) rotationList.add(view)
    }

    fun setRotationViews(vararg views: View?) = addRotatingViews(*views)

    fun resetRotation(vararg views: View?) = addRotatingViews(*views)

    /** A new magnetic heading in degrees (-180..180, 0 = magnetic north). */
    fun onHeading(magneticHeading: Float) {
        // Adding 720 keeps the sum positive before %, which in Kotlin keeps the sign of the left
        // side: -170 with 5 of declination gives 555 % 360 = 195.
        val heading = (magneticHeading + MagneticDeclination.declination + 720) % 360
        // The outer % turns a heading of 0 into 0 rather than 360; a heading of 195 rotates the
        // views by 165.
        azimuth = (360 - heading) % 360
        for (view in rotationList) view.rotation = azimuth
        bearingView?.text = "${GeoFormatter.toBearingUnits(heading.toDouble())}°"
    }
}
