/*
 * Offers one shared INSTANCE, but its public constructor still allows more instances.
 */
package sentinel;

public final class NullPlaceholder extends Placeholder {
    public static final NullPlaceholder INSTANCE = new NullPlaceholder();

    public NullPlaceholder() {
        super(null);
    }
}
