/*
 * Holds the shared root tag and link. Its constructor accepts only that exact root tag instance
 * and throws AssertionError otherwise.
 */
package app.trace;

import io.perfmark.Link;
import io.perfmark.PerfMark;
import io.perfmark.Tag;

public class TracerImpl {

    public static final Tag rootTag = PerfMark.createTag("", Long.MIN_VALUE);
    public static final Link noopTracer = PerfMark.linkOut();

    public TracerImpl(Tag rootTag) {
        if (rootTag != TracerImpl.rootTag) {
            throw new AssertionError("nope");
        }
    }
}
