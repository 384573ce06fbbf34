/*
 * Implements GeoConverter's two projection hooks. The forward method derives the zone from the
 * longitude and stores it in the easting, and the inverse reads it back, so no zone has to travel
 * beside the point. Both take and return angles in radians and pass height through unchanged. They
 * return false only when the zone falls outside 1 to 60, NaN included.
 */
package geodesy;

import app.geo.CoordinateUtils;

/**
 * SK-42 / SK-95 converter: Krassovsky ellipsoid with Gauss-Krüger 6° zones (zone n has its central
 * meridian at 6n − 3°, scale 1). As in UtmConverter the zone is held in the millions of the
 * easting: zone 7 gives 7,500,000 on its central meridian.
 */
public class SphericalConverter extends GeoConverter {

	public SphericalConverter() {
		// 6378245 m is the Krassovsky semi-major axis; the eccentricity constant comes from
		// GeoConverter.
		super(6378245.0, eccentricitySquaredKrassovsky);
	}

	@Override
	public boolean geodeticToUtm(Coordinate input, Coordinate output) {
		double longitude = CoordinateUtils.normalizeAngle(input.y) * 57.29577951308232;
		// Longitude 39° gives zone floor(39 / 6) + 1 = 7, with central meridian 7·6 − 3 = 39°.
		// Longitude −3° is first wrapped to 357° and gives zone 60, whose central meridian 357° is
		// the same meridian as −3°.
		double zoneNumber = Math.floor((longitude < 0.0 ? longitude + 360.0 : longitude) / 6.0) + 1.0;
		// The comparisons are negated so that a NaN longitude also fails.
		if (!(zoneNumber >= 1.0) || !(zoneNumber <= 60.0)) return false;
		double e = eccentricitySquared;
		double ep2 = e / (1.0 - e);
		double phi = input.x;
		double lambda = CoordinateUtils.normalizeAngle(input.y - (zoneNumber * 6.0 - 3.0) * 0.017453292519943295);
		double sinphi = Math.sin(phi);
		double cosphi = Math.cos(phi);
		double nu = semiMajorAxis / Math.sqrt(1.0 - e * sinphi * sinphi);
		double t = Math.tan(phi) * Math.tan(phi);
		double c = ep2 * cosphi * cosphi;
		double a = lambda * cosphi;
		// The easting is a series in a = Δλ·cosφ with no central scale factor. On the equator, 1°
		// east of the central meridian in zone 7 gives about 7,611,300.
		output.x = nu * (a + (1.0 - t + c) * a * a * a / 6.0
				+ (5.0 - 18.0 * t + t * t + 72.0 * c - 58.0 * ep2) * Math.pow(a, 5) / 120.0)
				+ zoneNumber * 1.0e6 + 500000.0;
		// There is no false northing: the meridian arc is measured from the equator, so southern
		// latitudes give negative northings.
		output.y = meridianArc(phi) + nu * Math.tan(phi) * (a * a / 2.0
				+ (5.0 - t + 9.0 * c + 4.0 * c * c) * Math.pow(a, 4) / 24.0
				+ (61.0 - 58.0 * t + t * t + 600.0 * c - 330.0 * ep2) * Math.pow(a, 6) / 720.0);
		output.z = input.z;
		return true;
	}

	@Override
	public boolean utmToGeodetic(Coordinate input, Coordinate output) {
		// The zone is the millions part of the easting. For example, 7,400,000 gives zone 7 and dx
		// = −100,000, a point west of the central meridian.
		double zoneNumber = Math.floor(input.x * 1e-06);
		if (!(zoneNumber >= 1.0) || !(zoneNumber <= 60.0)) return false;
		double e = eccentricitySquared;
		double ep2 = e / (1.0 - e);
		double dx = input.x - zoneNumber * 1.0e6 - 500000.0;
		// mu is the rectifying latitude, found by dividing the northing by the arc length per
		// radian. The e1 series below turns it into the footpoint latitude phi1.
		double mu = input.y / (semiMajorAxis * (1.0 - e / 4.0 - 3.0 * e * e / 64.0 - 5.0 * e * e * e / 256.0));
		double e1 = (1.0 - Math.sqrt(1.0 - e)) / (1.0 + Math.sqrt(1.0 - e));
		double phi1 = mu + (3.0 * e1 / 2.0 - 27.0 * Math.pow(e1, 3) / 32.0) * Math.sin(2.0 * mu)
				+ (21.0 * e1 * e1 / 16.0 - 55.0 * Math.pow(e1, 4) / 32.0) * Math.sin(4.0 * mu)
				+ (151.0 * Math.pow(e1, 3) / 96.0) * Math.sin(6.0 * mu)
				+ (1097.0 * Math.pow(e1, 4) / 512.0) * Math.sin(8.0 * mu);
		double sinphi1 = Math.sin(phi1);
		double cosphi1 = Math.cos(phi1);
		double q = 1.0 - e * sinphi1 * sinphi1;
		double nu1 = semiMajorAxis / Math.sqrt(q);
		// rho1 is the meridian radius of curvature and nu1 the prime-vertical radius at the
		// footpoint.
		double rho1 = semiMajorAxis * (1.0 - e) / (q * Math.sqrt(q));
		double t1 = Math.tan(phi1) * Math.tan(phi1);
		double c1 = ep2 * cosphi1 * cosphi1;
		double d = dx / nu1;
		// The latitude is phi1 minus a series in d = dx/nu1. With dx = 0, d is 0 and the result is
		// phi1 itself.
		output.x = phi1 - nu1 * Math.tan(phi1) / rho1 * (d * d / 2.0
				- (5.0 + 3.0 * t1 + 10.0 * c1 - 4.0 * c1 * c1 - 9.0 * ep2) * Math.pow(d, 4) / 24.0
				+ (61.0 + 90.0 * t1 + 298.0 * c1 + 45.0 * t1 * t1 - 252.0 * ep2 - 3.0 * c1 * c1) * Math.pow(d, 6) / 720.0);
		// The longitude adds the series divided by cosφ1 to the central meridian, so dx = 0 gives
		// exactly 39° for zone 7.
		output.y = CoordinateUtils.normalizeAngle((zoneNumber * 6.0 - 3.0) * 0.017453292519943295
				+ (d - (1.0 + 2.0 * t1 + c1) * d * d * d / 6.0
				+ (5.0 - 2.0 * c1 + 28.0 * t1 - 3.0 * c1 * c1 + 8.0 * ep2 + 24.0 * t1 * t1) * Math.pow(d, 5) / 120.0) / cosphi1);
		output.z = input.z;
		return true;
	}

	/** Meridian arc from the equator to phi (radians) on this ellipsoid. */
	private double meridianArc(double phi) {
		double e = eccentricitySquared;
		// Its leading coefficient is the same divisor used for mu in utmToGeodetic, which keeps
		// the forward and inverse arcs consistent.
		return semiMajorAxis * ((1.0 - e / 4.0 - 3.0 * e * e / 64.0 - 5.0 * e * e * e / 256.0) * phi
				- (3.0 * e / 8.0 + 3.0 * e * e / 32.0 + 45.0 * e * e * e / 1024.0) * Math.sin(2.0 * phi)
				+ (15.0 * e * e / 256.0 + 45.0 * e * e * e / 1024.0) * Math.sin(4.0 * phi)
				- (35.0 * e * e * e / 3072.0) * Math.sin(6.0 * phi));
	}
}
