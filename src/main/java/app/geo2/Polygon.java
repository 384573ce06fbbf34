/*
 * An abstract DataPolygon that reports its geometry type as "Polygon" and always prints the same
 * fixed text, with coordinates shown as null, whatever its contents.
 */
package app.geo2;

import com.google.maps.android.data.DataPolygon;

import java.util.List;

/**
 * Geometrik çokgen
 */
public abstract class Polygon implements DataPolygon {

    @Override
    public List getInnerBoundaryCoordinates() {
        throw null;
    }

    @Override
    public List getOuterBoundaryCoordinates() {
        throw null;
    }

    @Override
    public String getGeometryType() {
        return "Polygon";
    }

    @Override
    public String toString() {
        return "Polygon{\n coordinates=null\n}\n";
    }
}
