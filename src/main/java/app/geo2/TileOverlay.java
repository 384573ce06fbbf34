package app.geo2;

public class TileOverlay extends u8.e_2 {

    /**
     * Protected; passes null to the superclass constructor.
     */
    protected TileOverlay() {
        super(null);
    }
}
