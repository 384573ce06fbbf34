/*
 * Names one encoded field together with a map of extra properties keyed by class. Two descriptors
 * are equal only when both the name and the properties are equal, and hashCode combines the same
 * two values, so descriptors work as hash keys. of(name) pairs the name with
 * Collections.emptyMap(), which cannot be modified.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final Map<Class<?>, Object> properties;
    public final String name;

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof FieldDescriptor)) {
            return false;
        } else {
            FieldDescriptor other = (FieldDescriptor)obj;
            return !this.name.equals(other.name)?false:this.properties.equals(other.properties);
        }
    }

    @Override
    public int hashCode() {
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }

    @Override
    public String toString() {
        // Only the property values are printed, not their class keys.
        return new StringBuilder("FieldDescriptor{name=").append(this.name).append(", properties=").append(this.properties.values()).append("}").toString();
    }
}
