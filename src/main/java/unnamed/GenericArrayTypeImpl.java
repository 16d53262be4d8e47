/*
 * Represents an array type whose component can be any reflective Type, so it can be compared with
 * and printed like other GenericArrayType values. The component fixed at construction alone drives
 * equality, hashing and the type name.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType, Type {
   public final Type componentType;

   public GenericArrayTypeImpl(Type componentType) {
      // The getClass call throws NullPointerException on a null component, so a null is never
      // stored.
      componentType.getClass();
      this.componentType = componentType;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Any GenericArrayType can be equal, not only this class, as long as its component matches
      // under ObjectUtils.equal.
      if (other instanceof GenericArrayType && ObjectUtils.equal(this.componentType, ((GenericArrayType)other).getGenericComponentType())) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Type getGenericComponentType() {
      return this.componentType;
   }

   @Override
   public final String getTypeName() {
      Type type = this.componentType;
      StringBuilder builder = new StringBuilder();
      builder.append(kotlin.reflect.b.a(type));
      // The "[]" suffix goes after whatever text the helper produced for the component.
      builder.append("[]");
      return builder.toString();
   }

   @Override
   public final int hashCode() {
      // Hashing only the component keeps equal instances on equal hashes, since equals compares
      // nothing else.
      return this.componentType.hashCode();
   }

   @Override
   public final String toString() {
      return this.getTypeName();
   }
}
