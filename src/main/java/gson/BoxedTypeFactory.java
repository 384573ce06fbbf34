/*
 * A Gson TypeAdapterFactory that serves one adapter for two exact classes. Gson asks it once per
 * requested type and moves on to the next factory when it returns null. With int.class and
 * Integer.class as the pair, both get h, because they are different Class objects.
 */
package gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Returns h when the raw class is exactly f or g, and null otherwise, including for subclasses.
 */
public class BoxedTypeFactory implements TypeAdapterFactory {

    public final Class f;
    public final Class g;
    public final TypeAdapter h;

    public BoxedTypeFactory(Class firstType, Class secondType, TypeAdapter adapter) {
        this.f = firstType;
        this.g = secondType;
        this.h = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // Identity comparison is enough, since a class has one Class object per loader. The cast
        // to TypeAdapter<T> is unchecked, so h must really handle both classes.
        return rawType != this.f && rawType != this.g ? null : this.h;
    }

    public String toString() {
        StringBuilder s = new StringBuilder("Factory[type=");
        // Prints g before f, the reverse of constructor order.
        s.append(this.g.getName()).append("+").append(this.f.getName()).append(",adapter=").append(this.h).append("]");
        return s.toString();
    }
}
