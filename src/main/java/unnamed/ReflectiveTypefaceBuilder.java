/*
 * Creates a Typeface from one font family object by calling Typeface.createFromFamiliesWithDefault
 * through reflection. findCreateMethod looks up that method for a given family class, and
 * createTypeface invokes the inherited createMethod.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Builds the Typeface through the reflected createFromFamiliesWithDefault method.
 */
public final class ReflectiveTypefaceBuilder extends BaseTypefaceBuilder {
    @Override
    public Typeface createTypeface(Object familyArray) {
        try {
            // The method expects an array of families, so the single family is wrapped in a
            // one-element array of the family class; invoke failures are logged and yield null.
            final Object familiesArray = Array.newInstance(familyClass, 1);
            Array.set(familiesArray, 0, familyArray);
            return (Typeface) createMethod.invoke(null, familiesArray, "sans-serif",
                    -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Logger2.log(e);
            return null;
        }
    }

    @Override
    public Method findCreateMethod(Class familyClass) throws NoSuchMethodException {
        // The parameter type is the array class of familyClass, taken from a throwaway one-element
        // array; setAccessible lifts access checks for the later invoke.
        final Class<?> fontFamilyArrayClass = Array.newInstance(familyClass, 1).getClass();
        final Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
                fontFamilyArrayClass, String.class, int.class, int.class);
        method.setAccessible(true);
        return method;
    }
}
