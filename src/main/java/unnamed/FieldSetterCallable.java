/*
 * Writes its argument into a reflected field on a receiver fixed at construction. call validates
 * args through checkArguments, stores the single converted value with Field.set and returns
 * UnitValue.INSTANCE.
 */
package unnamed;

import java.lang.reflect.Field;
import kotlin.collections.ArraysKt;

public final class FieldSetterCallable extends ReflectiveFieldBase implements Callable2 {

    public final Object receiver;

    public FieldSetterCallable(Field field, boolean strict, Object receiver) {
        super(field, strict, false);
        this.receiver = receiver;
    }

    @Override
    public Object call(Object[] args) throws IllegalAccessException {
        checkArguments(args);
        ((Field) this.member).set(this.receiver, ArgsConverter.single(args));
        return UnitValue.INSTANCE;
    }
}
