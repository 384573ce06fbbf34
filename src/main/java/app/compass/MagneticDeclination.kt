/*
 * A single mutable value shared by every Compass and read on each heading.
 */
package app.compass

/** The declination (degrees east) the compass adds to the magnetic heading; 0 unless northRef is "true". */
object MagneticDeclination {
    @JvmStatic
    var declination: Float = 0f
}
