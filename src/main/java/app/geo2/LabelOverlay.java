package app.geo2;

public class LabelOverlay extends u8.d_2 {

    /**
     * Protected; passes null to the superclass constructor.
     */
    protected LabelOverlay() {
        super(null);
    }

}
