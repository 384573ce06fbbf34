/*
 * A mutable three-value holder that the converters read and fill through its public fields. A
 * fresh no-argument instance holds the unset marker in all three fields until they are written.
 */
package geodesy;

/**
 * A point: geodetic x = latitude, y = longitude, z = height; projected x = easting (zone in the
 * millions), y = northing; cartesian x, y, z in metres. Double.MAX_VALUE marks an unset value.
 */
public class Coordinate {

	public double x = Double.MAX_VALUE;

	public double y = Double.MAX_VALUE;

	public double z = Double.MAX_VALUE;

	public Coordinate() {
	}

	public Coordinate(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Coordinate other) {
		x = other.x;
		y = other.y;
		z = other.z;
	}

	/** A copy with x and y turned from degrees into radians. */
	public Coordinate toRadians() {
		// The factor is π/180, so 90 becomes about 1.5708. z passes through unchanged, and this
		// object itself is not modified.
		return new Coordinate(x * 0.017453292519943295, y * 0.017453292519943295, z);
	}
}
