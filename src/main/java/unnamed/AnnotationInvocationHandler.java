/*
 * Backs a dynamic proxy that stands in for an annotation instance, answering each interface call
 * by method name in invoke. toString and hashCode return values taken from the two LazyValue
 * holders, annotationType returns the stored class, and equals compares member by member against
 * another annotation. Any other name is answered from the values map, keyed by member name. If the
 * map has no entry, a KotlinReflectionInternalError is thrown. The members list supplies the
 * Method objects that equals invokes on the other object.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
import kotlin.collections.ArraysKt;

public final class AnnotationInvocationHandler implements InvocationHandler {

    /**
     * Returned by annotationType and compared with the other object's annotation type in equals.
     */
    public final Class annotationClass;

    /**
     * Maps each member name to its value; it answers plain member calls and gives the expected
     * side of equals.
     */
    public final Map values;
    public final LazyValue toStringValue;
    public final LazyValue hashCodeValue;
    public final List members;

    public AnnotationInvocationHandler(Class cls, Map values, LazyValue lazy, LazyValue lazy2, List list) {
        this.annotationClass = cls;
        this.values = values;
        this.toStringValue = lazy;
        this.hashCodeValue = lazy2;
        this.members = list;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        Object value;
        Map map = this.values;
        String strName = method.getName();
        Class cls = this.annotationClass;
        // Each name test compares String.hashCode first and then confirms with equals; this outer
        // branch handles every name except toString, which falls to the final else.
        if (strName == null || strName.hashCode() != -1776922004 || !strName.equals("toString")) {
            if (strName != null && strName.hashCode() == 147696667 && strName.equals("hashCode")) {
                // The lazy hash must hold a Number; it is unboxed and reboxed as an Integer to
                // match the int return type.
                value = Integer.valueOf(((Number) this.hashCodeValue.getValue()).intValue());
            } else if (strName != null && strName.hashCode() == 1444986633 && strName.equals("annotationType")) {
                value = cls;
            } else if (ObjectUtils.areEqual(strName, "equals") && objArr != null && objArr.length == 1) {
                Object objO0 = ArgsConverter.single(objArr);
                Annotation annotation = objO0 instanceof Annotation ? (Annotation) objO0 : null;
                // A non-annotation argument leaves cls2 null, so the type check below fails and
                // the result is false.
                Class cls2 = annotation != null ? ScopedTaskBase.toJavaClass(ScopedTaskBase.annotationType(annotation)) : null;
                boolean equal = false;
                if (ObjectUtils.areEqual(cls2, cls)) {
                    equal = true;
                    List list = this.members;
                    // every member value of the other annotation must match the stored one
                    if (list == null || !list.isEmpty()) {
                        for (Object item : list) {
                            Method member = (Method) item;
                            Object expected = map.get(member.getName());
                            // Each member is invoked reflectively on the other annotation with no
                            // arguments; exceptions from the call propagate out of invoke.
                            Object actual = member.invoke(objO0, (Object[]) null);
                            boolean same;
                            // Arrays need Arrays.equals because equals on arrays compares
                            // identity: new int[]{1,2} and another new int[]{1,2} match here but
                            // not with ==. The Object[] branch compares elements with equals, so
                            // nested arrays still compare by identity.
                            if (expected instanceof boolean[]) {
                                same = Arrays.equals((boolean[]) expected, (boolean[]) actual);
                            } else if (expected instanceof char[]) {
                                same = Arrays.equals((char[]) expected, (char[]) actual);
                            } else if (expected instanceof byte[]) {
                                same = Arrays.equals((byte[]) expected, (byte[]) actual);
                            } else if (expected instanceof short[]) {
                                same = Arrays.equals((short[]) expected, (short[]) actual);
                            } else if (expected instanceof int[]) {
                                same = Arrays.equals((int[]) expected, (int[]) actual);
                            } else if (expected instanceof float[]) {
                                same = Arrays.equals((float[]) expected, (float[]) actual);
                            } else if (expected instanceof long[]) {
                                same = Arrays.equals((long[]) expected, (long[]) actual);
                            } else if (expected instanceof double[]) {
                                same = Arrays.equals((double[]) expected, (double[]) actual);
                            } else if (expected instanceof Object[]) {
                                same = Arrays.equals((Object[]) expected, (Object[]) actual);
                            } else {
                                same = ObjectUtils.areEqual(expected, actual);
                            }
                            // The first mismatching member ends the loop with false.
                            if (!same) {
                                equal = false;
                                break;
                            }
                        }
                    }
                }
                value = Boolean.valueOf(equal);
            } else {
                if (map.containsKey(strName)) {
                    value = map.get(strName);
                } else {
                    // A null argument array is shown as an empty array in the message.
                    throw new KotlinReflectionInternalError("Method is not supported: " + method + " (args: " + ArgsConverter.arrayToString(objArr == null ? new Object[0] : objArr) + ')');
                }
            }
        } else {
            value = (String) this.toStringValue.getValue();
        }
        return value;
    }
}
