/*
 * A Gson TypeAdapterFactory for one exact class. Registering List.class covers only requests whose
 * raw class is List itself, not ArrayList.
 */
package gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Returns g only when the raw class is exactly f. Subclasses and every other type get null.
 */
public class SingleTypeFactory implements TypeAdapterFactory {

    public final Class f;
    public final TypeAdapter g;

    public SingleTypeFactory(Class type, TypeAdapter adapter) {
        this.f = type;
        this.g = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // A null result tells Gson to try the next factory. The returned adapter is cast without a
        // check.
        return typeToken.getRawType() == this.f ? this.g : null;
    }

    public String toString() {
        StringBuilder s = new StringBuilder("Factory[type=");
        s.append(this.f.getName()).append(",adapter=").append(this.g).append("]");
        return s.toString();
    }
}
