/*
 * Identifies a datum for GeoConverter.forType and CoordinateTransform. New entries belong at the
 * end so the existing ordinals do not move.
 */
package geodesy;

/** GeoConverter.forType switches on the ordinal, so the order is fixed. */
public enum DatumId {
	DATUM_PZ90,
	DATUM_WGS84,
	DATUM_PULKOVO42,
	DATUM_PULKOVO95,
	DATUM_PZ9002,
	DATUM_PZ9011,
	DATUM_GSK2011,
	DATUM_ITRF
}
