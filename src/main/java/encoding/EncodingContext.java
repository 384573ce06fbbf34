/*
 * Receives the fields of one object being encoded. Each method returns the context so that calls
 * can be chained, and any of them may throw IOException. The String-named put methods are
 * deprecated; add and addLong take a FieldDescriptor instead.
 */
package encoding;

import java.io.IOException;

public interface EncodingContext {
    EncodingContext add(FieldDescriptor fieldDescriptor, Object value) throws IOException;

    EncodingContext addLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

    @Deprecated
    EncodingContext put(String name, Object value) throws IOException;

    @Deprecated
    EncodingContext putBoolean(String name, boolean value) throws IOException;

    @Deprecated
    EncodingContext putInt(String name, int value) throws IOException;

    @Deprecated
    EncodingContext putLong(String name, long value) throws IOException;
}
