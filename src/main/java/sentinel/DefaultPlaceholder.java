/*
 * Final, and its constructor is protected, so only code in package sentinel can create it.
 */
package sentinel;

public final class DefaultPlaceholder extends Placeholder {
    protected DefaultPlaceholder() {
        super(null);
    }
}
