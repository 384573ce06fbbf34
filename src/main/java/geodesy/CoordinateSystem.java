/*
 * Names the three forms a Coordinate can take; the declaration order must stay as it is.
 */
package geodesy;

/** GeoConverter.convert switches on the ordinal: 0 cartesian, 1 geodetic (degrees), 2 projected. */
public enum CoordinateSystem {
	CARTESIAN,
	GEODETIC,
	PROJECTED
}
