/*
 * A Gson factory that puts one adapter behind a whole class hierarchy. For any requested subtype
 * it builds a new wrapper that reads through g and checks the result against the requested class,
 * and writes straight through g.
 */
package gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Matches f and every subtype of it, since isAssignableFrom accepts subclasses and
 * implementations.
 */
public class TypeHierarchyFactory implements TypeAdapterFactory {

    public final Class f;
    public final TypeAdapter g;

    public TypeHierarchyFactory(Class baseType, TypeAdapter typeAdapter) {
        this.f = baseType;
        this.g = typeAdapter;
    }

    @SuppressWarnings("unchecked")
    public <T2> TypeAdapter<T2> create(Gson gson, TypeToken<T2> typeToken) {
        Class<? super T2> rawType = typeToken.getRawType();
        // With f = Animal, a request for Dog passes, while a request for Object or String gets
        // null so Gson tries the next factory.
        if (!this.f.isAssignableFrom(rawType)) {
            return null;
        }
        // rawType is captured, so each wrapper checks against the class it was built for; the cast
        // is unchecked.
        return (TypeAdapter<T2>) new TypeAdapter<Object>() {
            public Object read(JsonReader in) throws IOException {
                Object o = TypeHierarchyFactory.this.g.read(in);
                // The shared adapter g may return another subtype. A non-null result must be an
                // instance of the requested raw class, or reading throws. Writing has no such
                // check.
                if (o == null || rawType.isInstance(o)) {
                    return o;
                }
                StringBuilder s = new StringBuilder("Expected a ");
                s.append(rawType.getName()).append(" but was ").append(o.getClass().getName());
                throw new com.google.gson.JsonSyntaxException(s.toString());
            }

            public void write(JsonWriter out, Object value) throws IOException {
                // Any value, null included, reaches g unchanged.
                TypeHierarchyFactory.this.g.write(out, value);
            }
        };
    }

    public String toString() {
        StringBuilder s = new StringBuilder("Factory[typeHierarchy=");
        s.append(this.f.getName()).append(",adapter=").append(this.g).append("]");
        return s.toString();
    }
}
