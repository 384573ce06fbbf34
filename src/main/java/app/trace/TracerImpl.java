package app.trace;

import app.trace.c_2;
import i3.j_2;

public class TracerImpl {

    public static final c_2 rootTag = new c_2("", Long.MIN_VALUE);
    public static final j_2 noopTracer = new j_2(Long.MIN_VALUE, 1);

    /**
     * Only the shared rootTag instance is accepted, so any other argument fails.
     */
    public TracerImpl(c_2 rootTag) {
        if (rootTag != TracerImpl.rootTag) {
            throw new AssertionError("nope");
        }
    }
}
