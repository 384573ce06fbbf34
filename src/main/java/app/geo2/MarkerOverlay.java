package app.geo2;

public class MarkerOverlay extends u8.e_2 {

    /**
     * Protected; passes null to the superclass constructor.
     */
    protected MarkerOverlay() {
        super(null);
    }

}
