/*
 * Takes a name, semi-major axis and inverse flattening, and exposes no fields or methods.
 */
package app.geodesy;

public class Ellipsoid {

    public Ellipsoid(String name, double semiMajorAxis, double inverseFlattening) {
    }
}
