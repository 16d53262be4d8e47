/*
 * Holds a reflective getter and setter Method pair as final fields, with no behaviour of its own.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ParameterAccessor {
    public final Method getterMethod;
    public final Method setterMethod;

    public ParameterAccessor(final Method getterMethod, final Method setterMethod) {
        this.getterMethod = getterMethod;
        this.setterMethod = setterMethod;
    }
}
