package encoding;

import java.io.IOException;

/**
 * Every method returns an EncodingContext, so calls can be chained.
 */
public interface EncodingContext {
    EncodingContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException;

    EncodingContext addLong(FieldDescriptor fieldDescriptor, long j) throws IOException;

    /**
     * The deprecated methods key a field by a plain string instead of a FieldDescriptor.
     */
    @Deprecated
    EncodingContext put(String str, Object obj) throws IOException;

    @Deprecated
    EncodingContext putBoolean(String str, boolean z) throws IOException;

    @Deprecated
    EncodingContext putInt(String str, int i) throws IOException;

    @Deprecated
    EncodingContext putLong(String str, long j) throws IOException;
}
