package app.geo2;

public class PolylineOverlay extends u8.f_2 {

    /**
     * Protected; passes null to the superclass constructor.
     */
    protected PolylineOverlay() {
        super(null);
    }
}
