/*
 * A TypeAdapter that wraps another. Reads pass straight through. Writes may fetch a different
 * adapter from the Gson instance for the value's own class, then choose between that adapter and
 * the wrapped one.
 */
package gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Lets writes use the value's runtime class instead of the declared type c. Reads always go to
 * delegate b.
 */
public final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    public final Gson a;
    public final TypeAdapter<T> b;
    public final java.lang.reflect.Type c;

    public TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.a = context;
        this.b = delegate;
        this.c = type;
    }

    public T read(JsonReader in) throws IOException {
        return this.b.read(in);
    }

    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter adapter = this.b;
        Type runtimeType = this.c;
        if(value != null) {
            // Any Class (Object included) or type variable is swapped for the runtime class.
            // Parameterized types keep c, and null values always use b.
            if(runtimeType == Object.class || (runtimeType instanceof TypeVariable) || (runtimeType instanceof Class)) {
                runtimeType = value.getClass();
            }
        }

        // When the runtime class is the same Class object as c, no lookup is made and b writes.
        // With c = Number and the value 5, the Integer adapter is fetched instead.
        if(runtimeType != this.c) {
            adapter = this.a.getAdapter(TypeToken.get(runtimeType));
            // Prefer the declared adapter over a reflective one for the runtime type
            if((adapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // A custom b for Animal beats a reflective adapter for a Dog value. If b is
                // reflective too, the Dog adapter wins, so Dog's own fields are written.
                if(!(this.b instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    adapter = this.b;
                }
            }
        }

        adapter.write(out, value);
    }
}
