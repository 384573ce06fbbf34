package geodesy;

import app.geo.CoordinateUtils;

/**
 * UTM to/From Geodetic coordinate converter
 */

public class UtmConverter extends GeoConverter {
	
	/**
	 * Convert from Geodetic to Utm
	 * @param input coordinate to convert
	 * @param output converted coordinate; a valid zone already in its x is used
	 * @return conversion success
	 */
	
	@Override
	public boolean geodeticToUtm (Coordinate input , Coordinate output) {
		
		/* Normalize the longitude */
		
		double longitude = CoordinateUtils.normalizeAngle (input.y) * 57.29577951308232;
		
		/* Determine which zone we are in */
		
		int requestedZone = (int) output.x;
		
		// A zone already in output.x (1..60) takes priority. Otherwise the zone comes from the
		// longitude in degrees: 10° gives floor(16/6) + 30 = 32.
		boolean result = true;
		double zoneNumber;
		
		if (requestedZone >= 1 && requestedZone <= 60) zoneNumber = requestedZone;
		else zoneNumber = Math.floor ((longitude + 6.0) / 6.0) + 30.0;
		
		// The negated comparisons also reject NaN. A longitude of exactly 180° would give zone 61,
		// which is rejected here.
		if (!(zoneNumber >= 1.0) || !(zoneNumber <= 60.0)) result = false;
		
		if (result) {
			
			/* Compute constants for this zone and ellipsoid */

			double a = semiMajorAxis;
			double e = eccentricitySquared;
			double sin0 = Math.sin (0.0);
			double sin0Squared = sin0 * sin0;
			double sincos0 = Math.cos (0.0) * (sin0 * 2.0);
			double[] m = meridianArcCoefficients ();

			/* Calculate the input data */

			double phi = input.x;
			// The zone number is stored in the millions of the easting: zone 32 gives 32,500,000.
			// utmToGeodetic recovers it with floor(x/1e6), so the true easting must stay below
			// 1e6.
			double falseEasting = zoneNumber * 1.0e6 + 500000.0;
			// Longitude relative to the zone's central meridian, (zone−1)·6 − 177 degrees; zone 32
			// has its central meridian at 9°.
			double lambda = CoordinateUtils.normalizeAngle (input.y - ((zoneNumber - 1.0) * 6.0 + -177.0) * 0.017453292519943295);

			double sinphi = Math.sin (phi);
			double cosphi = Math.cos (phi);
			double sinphi2 = sinphi * sinphi;
			double cosphi2 = 1.0 - sinphi2;
			double sincos = sinphi * 2.0 * cosphi;

			// Prime-vertical radius of curvature at this latitude.
			double nu = a / Math.sqrt (1.0 - e * sinphi2);
			double eta2 = 0.0 * cosphi2;
			double tanphi2 = sinphi2 / cosphi2;
			double tanphi4 = tanphi2 * tanphi2;

			double lambdaCos = lambda * cosphi;
			double lambdaCos2 = lambdaCos * lambdaCos;
			double lambdaCos3 = lambdaCos2 * lambdaCos;
			double lambdaCos4 = lambdaCos3 * lambdaCos;
			double lambdaCos5 = lambdaCos4 * lambdaCos;

			/* Return the converted coordinate */

			output.x = ((72.0 * eta2 + (5.0 - 18.0 * tanphi2 + tanphi4) - 0.0) * lambdaCos5 / 120.0
					+ ((1.0 - tanphi2 + eta2) * lambdaCos3 / 6.0 + lambdaCos)) * 0.9996 * nu + falseEasting;
			// 0.9996 is the UTM scale factor on the central meridian.
			output.y = (nu * sinphi / cosphi * (lambdaCos5 * lambdaCos * (eta2 * 600.0 + (61.0 - tanphi2 * 58.0 + tanphi4) - 0.0) / 720.0
					+ ((eta2 * eta2 * 4.0 + (9.0 * eta2 + (5.0 - tanphi2))) * lambdaCos4 / 24.0 + lambdaCos2 / 2.0)) + ((2.0 - sinphi2 * 4.0) * sincos
					* m[2] + (phi * m[0] - m[1] * sincos) - ((sinphi2 * sinphi2 - sinphi2) * 16.0 + 3.0) * sincos * m[3]
					- ((2.0 - sin0Squared * 4.0) * sincos0 * m[2] + (0.0 - m[1] * sincos0) - ((sin0Squared * sin0Squared - sin0Squared) * 16.0 + 3.0) * sincos0 * m[3])))
					* 0.9996 + 0.0;
			// Altitude passes through unchanged.
			output.z = input.z;

		}
		
		return result;
		
	}	
	
	/**
	 * Convert from Utm to Geodetic
	 * @param input coordinate to be converted
	 * @param output converted geodetic coordinate
	 * @return conversion success
	 */
	
	@Override
	public boolean utmToGeodetic (Coordinate input , Coordinate output) {
		
		/* The zone number is held in the millions of the easting */
		
		double zoneNumber = Math.floor (input.x * 1e-06);
		
		boolean result;
		
		// For example, x = 32,512,000 gives zone 32, easting 512,000 and dx = 12,000. Eastings
		// below 1e6 give zone 0 and are rejected.
		if (zoneNumber >= 1.0 && zoneNumber <= 60.0) result = true;
		else result = false;
		
		/* If we are in a good zone, compute the answer */
		
		if (result) {
			
			double centralMeridian = ((zoneNumber - 1.0) * 6.0 + -177.0) * 0.017453292519943295;
		
			/* Compute constants for this ellipsoid */
	
	    	final double a = semiMajorAxis;
	    	final double e = eccentricitySquared;
			double sin0 = Math.sin (0.0);
			double sin0Squared = sin0 * sin0;
			double sincos0 = Math.cos (0.0) * (sin0 * 2.0);
			double oneMinusE = 1.0 - e;
			// n = (1 − √(1−e²)) / (1 + √(1−e²)), the series parameter used in the
			// footpoint-latitude expansion.
			double main = (1.0 - Math.sqrt (oneMinusE)) / (Math.sqrt (oneMinusE) + 1.0);
			double main2 = main * main;
			double main3 = main2 * main;
			double main4 = main3 * main;
	    	// a(1−e²) divided by r·√r (computed below) is the meridian radius of curvature, so the
	    	// latitude term scales by N·tanφ/M.
	    	final double alpha = oneMinusE * a;
			double[] m = meridianArcCoefficients ();
	    	
			/* Retrieve the input parameters */
			
			double easting = input.x - zoneNumber * 1.0e6;
			double northing = input.y;	
			double altitude = input.z;
			double dx = easting - 500000.0;
	
			double mu = ((northing - 0.0) / 0.9996
					+ ((2.0 - sin0Squared * 4.0) * sincos0 * m[2] + (0.0 - m[1] * sincos0) - ((sin0Squared * sin0Squared - sin0Squared) * 16.0 + 3.0) * sincos0 * m[3])) / m[0];
			double sinmu = Math.sin (mu);
			double sinmu2 = sinmu * sinmu;
			double sincosmu = Math.cos (mu) * (sinmu * 2.0);
	 
			/* Footpoint latitude */
	 
			double phip = (1.0 - sincosmu * 2.0 * sincosmu) * ((4.0 - sinmu2 * 8.0) * (main4 * 1097.0 / 512.0) * sincosmu) + (((sinmu2 * sinmu2
					- sinmu2) * 16.0 + 3.0) * (main3 * 151.0 / 96.0 * sincosmu) + ((2.0 - sinmu2 * 4.0)
					* ((main2 * 21.0 / 16.0 - 55.0 * main4 / 32.0) * sincosmu) + ((main * 3.0 / 2.0 - 27.0 * main3 / 32.0) * sincosmu + mu)));
			
			/* Now reduce to latitude and longitude */
	
			double tanphip = Math.tan (phip);
			double cosphip = Math.cos (phip);
			
			double cosphip2 = cosphip * cosphip;
			double sinphip2 = 1.0 - cosphip2;
			double tanphip2 = sinphip2 / cosphip2;
			double tanphip4 = tanphip2 * tanphip2;
			double eta2 = cosphip2 * 0.0;
			double eta4 = eta2 * eta2;
	
			double r = 1.0 - e * sinphip2;
			double rp = Math.sqrt (r);
			
			double v = a / rp;
			
			// The easting offset is divided by the scale factor and N to give the angular series
			// variable.
			double lambdap = dx / (0.9996 * v);
			
			double lambdap2 = lambdap * lambdap;
			double lambdap3 = lambdap2 * lambdap;
			double lambdap4 = lambdap3 * lambdap;
			double lambdap5 = lambdap4 * lambdap;
			
			double eta4Times3 = eta4 * 3.0;
	
			output.x = CoordinateUtils.normalizeAngle (phip - (lambdap5 * lambdap * (tanphip4 * 45.0 + (eta2 * 298.0 + (tanphip2 * 90.0 + 61.0)) - 0.0 - eta4Times3) / 720.0
					+ (lambdap2 / 2.0 - (10.0 * eta2 + (3.0 * tanphip2 + 5.0) - eta4 * 4.0 - 0.0) * lambdap4 / 24.0))
					* (v * tanphip / (alpha / (r * rp))));
	
			output.y = CoordinateUtils.normalizeAngle (((tanphip4 * 24.0 + (0.0 + (28.0 * tanphip2 + (5.0 - eta2 * 2.0) - eta4Times3))) * lambdap5 / 120.0
					+ (lambdap - (tanphip2 * 2.0 + 1.0 + eta2) * lambdap3 / 6.0)) / cosphip + centralMeridian);
	
			output.z = altitude;
			
		}
		
		return result;
		
	}	

	/**
	 * Class constructor
	 */
	
	public UtmConverter () {
	
		// This converter always uses a 6378137 m equatorial radius with the WGS84 eccentricity,
		// whatever datum id selected it.
		super (6378137.0 , eccentricitySquaredWgs84);
	
	}

	/**
	 * Meridian arc coefficients of this ellipsoid, {m0, m2, m4, m6}: the arc from the equator to
	 * latitude φ is m0·φ − m2·sin 2φ + m4·sin 4φ − m6·sin 6φ.
	 */
	private double[] meridianArcCoefficients () {
		double a = semiMajorAxis;
		double e = eccentricitySquared;
		return new double[] { a * (1.0 - e / 4.0 - 3.0 * e * e / 64.0 - 5.0 * e * e * e / 256.0),
				a * (3.0 * e / 8.0 + 3.0 * e * e / 32.0 + 45.0 * e * e * e / 1024.0),
				a * (15.0 * e * e / 256.0 + 45.0 * e * e * e / 1024.0), a * 35.0 * e * e * e / 3072.0 };
	}
}
