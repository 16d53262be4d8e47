/*
 * Adapts a reflected Method to the JavaMember and JavaMethodElement model. The return type, the
 * parameters and the type parameters are each read from the method's generic signature. Each is
 * then wrapped in the model's type classes.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

public final class JavaMethod extends JavaMember implements JavaMethodElement {
  public final Method method;

  public JavaMethod(Method method) {
    this.method = method;
  }

  @Override
  public Member getMember() {
    return method;
  }

  // Wraps the generic return type according to its kind.
  public JavaType getReturnType() {
    // Primitives, including void, become JavaPrimitiveType, and generic arrays and array classes
    // become JavaArrayType. Wildcards become JavaWildcardType, and other classes, parameterized
    // types and type variables become JavaClassifierType. For example, String[] gives
    // JavaArrayType and List<String> gives JavaClassifierType.
    Type type = method.getGenericReturnType();
    type.getClass();
    boolean isClass = type instanceof Class;
    if (isClass) {
      Class typeClass = (Class) type;
      if (typeClass.isPrimitive()) {
        return new JavaPrimitiveType(typeClass);
      }
    }
    if (!(type instanceof GenericArrayType) && (!isClass || !((Class) type).isArray())) {
      if (type instanceof WildcardType) {
        return new JavaWildcardType((WildcardType) type);
      }
      return new JavaClassifierType(type);
    }
    return new JavaArrayType(type);
  }

  public List getParameters() {
    Type[] types = method.getGenericParameterTypes();
    types.getClass();
    Annotation[][] annotations = method.getParameterAnnotations();
    annotations.getClass();
    // Generic types and annotations go in as parallel per-parameter arrays, together with the
    // method's varargs flag.
    return buildValueParameters(types, annotations, method.isVarArgs());
  }

  @Override
  public ArrayList getTypeParameters() {
    TypeVariable<Method>[] types = method.getTypeParameters();
    types.getClass();
    // Adds one JavaTypeParameter per declared type variable, in declaration order; a non-generic
    // method gives an empty list.
    ArrayList list = new ArrayList<>(types.length);
    for (TypeVariable<Method> type : types) {
      list.add(new JavaTypeParameter(type));
    }
    return list;
  }
}
