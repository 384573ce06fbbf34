package geodesy;

/**
 * Lateral extent representation
 */

public class Extent {
	
	/**
	 * Lower bound
	 */
	
	public double lowerBound = Double.MAX_VALUE;
	
	/**
	 * Upper bound
	 */
	
	public double upperBound = Double.MAX_VALUE;
	
}
