package sentinel;

public abstract class Placeholder {
    /**
     * The marker argument is ignored, and every subclass passes null.
     */
    public Placeholder(k9.f_2 marker) {
    }
}
