/*
 * Final, with a protected constructor, so instances come only from package sentinel.
 */
package sentinel;

public final class ProtectedPlaceholder extends Placeholder {
    protected ProtectedPlaceholder() {
        super(null);
    }
}
