package app.geo2;

import java.util.ArrayList;
import java.util.List;

/**
 * Geometrik çokgen
 */
public class Polygon implements u8.a_2 {

    @Override
    public List b() {
        new ArrayList<>();
        throw null;
    }

    @Override
    public List c() {
        throw null;
    }

    /**
     * Returns the fixed type name "Polygon".
     */
    @Override
    public String a() {
        return "Polygon";
    }

    /**
     * The text is fixed; coordinates always print as null.
     */
    @Override
    public String toString() {
        return "Polygon{\n coordinates=null\n}\n";
    }
}
