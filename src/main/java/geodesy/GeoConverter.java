package geodesy;

/**
 * Convert coordinates between different geodetic datums and systems
 */

public class GeoConverter {

	/**
	 * Major (equatorial) radius
	 */
	
	public double semiMajorAxis = 0.0;
	
	/**
	 * Eccentricity, squared
	 */
	
	public double eccentricitySquared = 0.0;
	
	/**
	 * The four squared eccentricities are computed once, when the class loads, from flattening
	 * factors; forType chooses among them.
	 */
	public final static double eccentricitySquaredGsk2011 = flatteningToEccentricitySquared (0.003352819752979053);
	
	public final static double eccentricitySquaredKrassovsky = flatteningToEccentricitySquared (0.003352329869259135);
	
	public final static double eccentricitySquaredPz90 = flatteningToEccentricitySquared (0.0033528037351842955);
	
	public final static double eccentricitySquaredWgs84 = flatteningToEccentricitySquared (0.0033528106647474805);
	
	/**
	 * Perform coordinate conversion
	 * @param source coordinate system
	 * @param input coordinate
	 * @param target coordinate system
	 * @param output coordinate
	 * @return conversion success
	 */
	
	public boolean convert (CoordinateSystem source , Coordinate input , CoordinateSystem target , Coordinate output) {
		
		// Stays false when the target ordinal matches no case, so an unmatched pair reports
		// failure and leaves output untouched.
		boolean result = false;
		
		// Routing depends on the ordinal order of CoordinateSystem (0 Cartesian, 1 geodetic in
		// degrees, 2 UTM), so reordering its constants changes every conversion.
		switch (source.ordinal()) {
		
		case 0: /* Cartesian input */
			
			switch (target.ordinal()) {
			
			case 0: /* Cartesian output */
				
				output.set (input);
				
				result = true;
				break;
				
			case 1: /* Geodetic output, in degrees */
				
				result = cartesianToGeodetic (input , output);
				
				if (result) {
					
					// The internal routines work in radians; only latitude (x) and longitude (y)
					// are scaled by 180/π, while altitude keeps its length unit.
					output.x *= 57.29577951308232;
					output.y *= 57.29577951308232;
					
				}
				
				break;
				
			case 2: /* UTM output */
				
				// The intermediate holds radians, and && skips the UTM step when the first step
				// fails. geodeticToUtm reads output.x as a requested zone, so the caller's value
				// there still applies.
				Coordinate geodetic = new Coordinate();
				
				result = cartesianToGeodetic (input , geodetic) && geodeticToUtm (geodetic , output);
				break;
			
			}
			
			break;
			
		case 1: /* Geodetic input, in degrees */
			
			switch (target.ordinal()) {
			
			case 0: /* Cartesian output */
				
				// Geodetic input arrives in degrees and is converted to radians before use.
				result = geodeticToCartesian (input.toRadians() , output);
				break;
				
			case 1: /* Geodetic output */
				
				output.set (input);
				
				result = true;
				break;
				
			case 2: /* UTM output */
				
				result = geodeticToUtm (input.toRadians() , output);
				break;
			
			}
			
			break;
			
		case 2: /* UTM input */
	
			switch (target.ordinal()) {
			
			case 0: /* Cartesian output */
				
				// utmToGeodetic yields radians, which geodeticToCartesian takes directly, so no
				// degree scaling is applied on this path.
				Coordinate geodetic = new Coordinate();
				
				result = utmToGeodetic (input , geodetic) && geodeticToCartesian (geodetic , output);
				break;
				
			case 1: /* Geodetic output, in degrees */
				
				result = utmToGeodetic (input , output);
				
				if (result) {
					
					output.x *= 57.29577951308232;
					output.y *= 57.29577951308232;
					
				}
				
				break;
				
			case 2: /* UTM output */
				
				output.set (input);
				
				result = true;
				break;
			
			}
			
			break;
			
		default:
			
			return result;
		
		}
		
		return result;
		
	}
	
	/**
	 * Class constructor
	 * @param majorRadius equatorial radius
	 * @param eccentricity eccentricity squared
	 */
	
	public GeoConverter (double majorRadius , double eccentricity) {
		
		semiMajorAxis = majorRadius;
		eccentricitySquared = eccentricity;
		
	}

	/**
	 * Class factory
	 * @param type spheroid type
	 * @return spheroid, or null for an unknown type
	 */
	
	public static GeoConverter forType (DatumId type) {
		
		// An unknown DatumId ordinal returns null, so callers must check the result.
		GeoConverter result = null;
		
		switch (type.ordinal()) {
		
		case 0:  result = new GeoConverter (6378136.0 , eccentricitySquaredPz90);   break;
		case 1:  result = new UtmConverter();                                       break;
		case 2:  result = new SphericalConverter();                                 break;
		case 3:  result = new SphericalConverter();                                 break;
		case 4:  result = new GeoConverter (6378136.0 , eccentricitySquaredPz90);   break;
		case 5:  result = new GeoConverter (6378136.0 , eccentricitySquaredPz90);   break;
		case 6:  result = new GeoConverter (6378136.5 , eccentricitySquaredGsk2011); break;
		case 7:  result = new GeoConverter (6378137.0 , eccentricitySquaredWgs84);  break;
		
		}
		
		return result;
		
	}
	
	/**
	 * Compute this spheroid's eccentricity squared from a flattening factor
	 * @param flatteningFactor flattening factor
	 * @return eccentricity squared
	 */
	
	public static double flatteningToEccentricitySquared (double flatteningFactor) {
		
		// e² = 2f − f²; for example, f = 0.0033528 gives about 0.0066944.
		return 2.0 * flatteningFactor - flatteningFactor * flatteningFactor;
		
	}
	
	/**
	 * Convert cartesian coordinates to geodetic (radians)
	 * @param input cartesian coordinate
	 * @param output geodetic coordinate
	 * @return conversion success
	 */
	
	public boolean cartesianToGeodetic (Coordinate input , Coordinate output) {
		
		boolean result = false;
		boolean valid;
		
		double x = input.x;
		double y = input.y;
		double z = input.z;
		
		double radiusSquared = y * y + x * x;
		double radius = Math.sqrt (radiusSquared);
		double latitude;
		double longitude;
		double altitude;
		double polarLatitude;

		if (radius == 0.0) {
			
			/* On the polar axis */
			
			polarLatitude = z / Math.abs (z) * (Math.PI / 2.0);
			
			double sinGamma = Math.sin (polarLatitude);
			double quantity = 1.0 - eccentricitySquared * sinGamma * sinGamma;
			
			if (quantity >= 0.0) {
				
				// sinGamma·z equals |z| and √(1−e²)·a is the polar radius, so this is the height
				// above the pole.
				altitude = sinGamma * z - Math.sqrt (quantity) * semiMajorAxis;
				valid = true;
				
			} else {
				
				altitude = Double.MAX_VALUE;
				valid = false;
				
			}
			
			longitude = 0.0;
			
		} else {
			
			// asin only spans −π/2..π/2; the branches below move the angle into the correct
			// quadrant for negative x, giving the range −π..π.
			longitude = Math.asin (y / radius);
			
			if (y < 0.0 && x > 0.0) {} else if (y < 0.0 && x < 0.0)
				longitude = -Math.PI - longitude;
			else if (y > 0.0 && x < 0.0)
				longitude = Math.PI - longitude;
			else if (y > 0.0 && x > 0.0) {} else if (x != 0.0) {
				// A point on the x axis gets π for negative x and 0 for positive x.
				if (y == 0.0) longitude = x < 0.0 ? Math.PI : 0.0;
				else longitude = Double.MAX_VALUE;
			} else
				longitude = y < 0.0 ? -Math.PI / 2.0 : Math.PI / 2.0;
			
			valid = true;
			polarLatitude = Double.MAX_VALUE;
			altitude = Double.MAX_VALUE;
			
		}
		
		if (z != 0.0) {
			
			double radius2 = Math.sqrt (z * z + radiusSquared);
			double geocentricLatitude = Math.asin (z / radius2);
			
			double beta = eccentricitySquared * semiMajorAxis / 2.0 / radius2;
			// Starts above the threshold so the loop body runs at least once.
			double error = 1.0000000004848137;
			double correction = 0.0;
			int count = 0;
			
			latitude = Double.MAX_VALUE;
			
			/* Iterate until the correction changes by less than 1e-4 arc seconds, giving up after 100 steps */
			
			while (valid && !(error < 4.84813681109536e-10)) {
				
				latitude = geocentricLatitude + correction;
				
				double sinGamma = Math.sin (latitude);
				double quantity = 1.0 - eccentricitySquared * sinGamma * sinGamma;
				
				// The negated test also treats a NaN quantity as failure.
				if (!(quantity <= 0.0)) {
					
					double nextCorrection = Math.asin (Math.sin (latitude * 2.0) * beta / Math.sqrt (quantity));
					error = Math.abs (nextCorrection - correction);
					count++;
					
					// More than 100 steps counts as non-convergence and fails the conversion.
					if (count <= 100) {
						
						correction = nextCorrection;
						continue;
						
					}
					
				}
				
				valid = false;
				break;
				
			}
			
			if (valid) {
				
				double sinGamma = Math.sin (latitude);
				double cosGamma = Math.cos (latitude);
				
				double quantity = 1.0 - eccentricitySquared * sinGamma * sinGamma;
				
				if (quantity >= 0.0) {
					
					altitude = z * sinGamma + radius * cosGamma - Math.sqrt (quantity) * semiMajorAxis;
					result = valid;
					
				}
				
			} else {
				
				result = valid;
				latitude = polarLatitude;
				
			}
			
		} else {
			
			// In the equatorial plane, latitude is 0 and altitude is the horizontal distance minus
			// the equatorial radius.
			altitude = radius - semiMajorAxis;
			result = valid;
			latitude = 0.0;
			
		}
		
		// Output is written only on success; on failure the caller's coordinate is left as it was.
		if (result) {
			
			output.x = latitude;
			output.y = longitude;
			output.z = altitude;
			
		}
		
		return result;
		
	}

	/**
	 * Convert geodetic coordinates (radians) to cartesian
	 * @param input geodetic coordinate
	 * @param output cartesian coordinate
	 * @return conversion success
	 */
	
	public boolean geodeticToCartesian (Coordinate input , Coordinate output) {
		
		double geodeticLatitude = input.x;
		double longitude = input.y;
		double altitude = input.z;
		
		double sinGamma = Math.sin (geodeticLatitude);
		double cosGamma = Math.cos (geodeticLatitude);
		double sinTheta = Math.sin (longitude);
		double cosTheta = Math.cos (longitude);
		
		/* Find Ny */
		
		double quantity = 1.0 - eccentricitySquared * sinGamma * sinGamma;
		
		boolean result;
		
		if (quantity > 0.0) result = true;
		else result = false;
		
		if (result) {
			
			// Prime-vertical radius of curvature; the quantity > 0 check above keeps this division
			// and square root defined.
			double ny = semiMajorAxis / Math.sqrt (quantity);
			double pointRadius = (ny + altitude) * cosGamma;
			
			output.x = cosTheta * pointRadius;
			output.y = pointRadius * sinTheta;
			output.z = ((1.0 - eccentricitySquared) * ny + altitude) * sinGamma;
			
		}
		
		return result;
		
	}
	
	/**
	 * Convert to UTM (virtual)
	 * @param input geodetic coordinate
	 * @param output UTM coordinate
	 * @return conversion success
	 */
	
	public boolean geodeticToUtm (Coordinate input , Coordinate output) {
		
		// The base class has no UTM projection and always reports failure; subclasses override
		// this.
		return false;
		
	}	

	
	/**
	 * Convert from UTM (virtual)
	 * @param input UTM coordinate
	 * @param output geodetic coordinate
	 * @return conversion success
	 */
	
	public boolean utmToGeodetic (Coordinate input , Coordinate output) {
		
		return false;
		
	}	

}
