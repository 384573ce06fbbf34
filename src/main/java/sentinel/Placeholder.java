/*
 * Base of the placeholder types; its constructor ignores the marker, so subclasses pass null.
 */
package sentinel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Placeholder {
    public Placeholder(DefaultConstructorMarker marker) {
    }
}
