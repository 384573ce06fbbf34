/*
 * Holds only the two datum and system pairs, so one instance can transform any number of points.
 * Each datum's shift to WGS84 is a seven-value array in the order tx, ty, tz, rx, ry, rz, scale.
 * The public static shift is also used by GridMath with its own parameters.
 */
package geodesy;

/**
 * Converts a coordinate between two datums and coordinate systems: to cartesian on the source
 * ellipsoid, a 7-parameter Helmert shift through WGS84, then to the target system on the target
 * ellipsoid. The dimension, the two height flags and the extent do not change the result.
 */
public class CoordinateTransform {

	/**
	 * Shift from each datum to WGS84 (position-vector convention): tx, ty, tz in metres, rx, ry, rz
	 * in arc seconds, scale in ppm. Pulkovo 1942 per GOST R 51794-2008 (EPSG 5044, given there in
	 * the coordinate-frame convention as 23.57, -140.95, -79.8, 0, -0.35, -0.79, -0.22). Datums
	 * without an entry are taken as WGS84.
	 */
	private static double[] toWgs84(DatumId datum) {
		// A fresh array is built on each call. The all-zero array makes shift an identity, because
		// every translation and rotation term drops out and s is 1.
		if (datum == DatumId.DATUM_PULKOVO42) return new double[] {23.57, -140.95, -79.8, 0.0, 0.35, 0.79, -0.22};
		return new double[7];
	}

	private final DatumId source;
	private final CoordinateSystem sourceSystem;
	private final DatumId target;
	private final CoordinateSystem targetSystem;

	public CoordinateTransform(int dimension, DatumId source, CoordinateSystem sourceSystem, boolean sourceHeight,
			DatumId target, CoordinateSystem targetSystem, boolean targetHeight, Extent extent) {
		this.source = source;
		this.sourceSystem = sourceSystem;
		this.target = target;
		this.targetSystem = targetSystem;
	}

	/** @return conversion success; output is left as it was on failure */
	public boolean transform(Coordinate input, Coordinate output) {
		Coordinate cartesian = new Coordinate();
		if (!GeoConverter.forType(source).convert(sourceSystem, input, CoordinateSystem.CARTESIAN, cartesian)) return false;
		// The path goes through WGS84 in two steps: the source datum's shift is applied forward,
		// then the target datum's shift is undone. For two datums with no entry, both steps change
		// nothing.
		shift(cartesian, toWgs84(source), 1.0);
		shift(cartesian, toWgs84(target), -1.0);
		return GeoConverter.forType(target).convert(CoordinateSystem.CARTESIAN, cartesian, targetSystem, output);
	}

	/** Applies the shift (sign 1) or its small-angle inverse (sign -1) in place. */
	public static void shift(Coordinate c, double[] p, double sign) {
		// 4.84813681109536e-06 is one arc second in radians (π/648000), so 0.79″ becomes about
		// 3.83e-06 rad.
		double rx = sign * p[3] * 4.84813681109536e-06;
		double ry = sign * p[4] * 4.84813681109536e-06;
		double rz = sign * p[5] * 4.84813681109536e-06;
		// Scale is in ppm: -0.22 gives s = 0.99999978 with sign 1, and 1.00000022 with sign -1.
		double s = 1.0 + sign * p[6] * 1e-06;
		// The old x, y and z are copied first because each new value uses all three.
		double x = c.x, y = c.y, z = c.z;
		c.x = sign * p[0] + s * (x - rz * y + ry * z);
		c.y = sign * p[1] + s * (rz * x + y - rx * z);
		c.z = sign * p[2] + s * (-ry * x + rx * y + z);
	}
}
