package app.geo2;

public class SpriteOverlay extends u8.e_2 {

    /**
     * Protected; passes null to the superclass constructor.
     */
    protected SpriteOverlay() {
        super(null);
    }

}
