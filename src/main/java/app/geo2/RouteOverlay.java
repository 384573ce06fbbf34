package app.geo2;

public class RouteOverlay extends u8.e_2 {

    /**
     * Protected; passes null to the superclass constructor.
     */
    protected RouteOverlay() {
        super(null);
    }
}
