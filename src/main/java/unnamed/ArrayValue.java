/*
 * Wraps an array of raw values under an argument name and turns each element into a typed value
 * wrapper. Enums, annotations, nested arrays, classes and everything else each get their own
 * wrapper type, and nested arrays are wrapped recursively as ArrayValue.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public final class ArrayValue extends ValueBase {
    public final Object[] values;

    public ArrayValue(ArgumentName name, Object[] values) {
        super(name);
        this.values = values;
    }

    /**
     * The checks run in a fixed order: enum, then annotation, then Object[], then Class, with
     * PrimitiveValue as the fallback. Every wrapper is created with a null name. A null element
     * throws NullPointerException at getClass, and the result list keeps the array's order and
     * length.
     */
    public final ArrayList toValueList() {
        Object[] items = this.values;
        ArrayList list = new ArrayList(items.length);
        for (Object value : items) {
            value.getClass();
            Class valueClass = value.getClass();
            List entries = ValueConstants.ENTRIES;
            list.add(Enum.class.isAssignableFrom(valueClass)
                    ? new EnumValue(null, (Enum) value)
                    : value instanceof Annotation
                    ? new AnnotationValue(null, (Annotation) value)
                    : value instanceof Object[]
                    ? new ArrayValue(null, (Object[]) value)
                    : value instanceof Class
                    ? new ClassScopedProvider(null, (Class) value)
                    : new PrimitiveValue(null, value));
        }
        return list;
    }
}
