/*
 * Immutable value for the qualifiers of a Java type: nullability, mutability, a
 * definitely-not-null flag, and one flag for each qualifier marking it as for warning only.
 * Equality, hashing and the string form all use the same five fields, so instances with equal
 * fields are interchangeable as map or set keys.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;

public final class JavaTypeQualifiers {
   /**
    * Shared default with no nullability or mutability qualifier and every flag false.
    */
   public static final JavaTypeQualifiers DEFAULT = new JavaTypeQualifiers(null, false);
   public final NullabilityQualifier nullability;
   public final MutabilityQualifier mutability;
   public final boolean definitelyNotNull;
   public final boolean isNullabilityQualifierForWarning;
   public final boolean isMutabilityQualifierForWarning;

   public JavaTypeQualifiers(NullabilityQualifier nullability, MutabilityQualifier mutability, boolean definitelyNotNull, boolean isNullabilityQualifierForWarning, boolean isMutabilityQualifierForWarning) {
      super();
      this.nullability = nullability;
      this.mutability = mutability;
      this.definitelyNotNull = definitelyNotNull;
      this.isNullabilityQualifierForWarning = isNullabilityQualifierForWarning;
      this.isMutabilityQualifierForWarning = isMutabilityQualifierForWarning;
   }

   /**
    * Shorthand for nullability alone: mutability is null and both warning flags are false.
    */
   public JavaTypeQualifiers(NullabilityQualifier nullability, boolean definitelyNotNull) {
      this(nullability, null, definitelyNotNull, false, false);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof JavaTypeQualifiers)) {
         return false;
      } else if (this.nullability != ((JavaTypeQualifiers) other).nullability) {
         return false;
      } else if (this.mutability != ((JavaTypeQualifiers) other).mutability) {
         return false;
      } else if (this.definitelyNotNull != ((JavaTypeQualifiers) other).definitelyNotNull) {
         return false;
      } else if (this.isNullabilityQualifierForWarning != ((JavaTypeQualifiers) other).isNullabilityQualifierForWarning) {
         return false;
      } else {
         return this.isMutabilityQualifierForWarning == ((JavaTypeQualifiers) other).isMutabilityQualifierForWarning;
      }
   }

   @Override
   public int hashCode() {
      // Uses the 31-multiplier pattern: a null qualifier adds 0, and each boolean adds 1231 for
      // true or 1237 for false, as Boolean.hashCode does. For DEFAULT this gives 0, 0, 1237, 39584
      // and finally 1228341.
      int result = this.nullability == null ? 0 : this.nullability.hashCode();
      result = result * 31 + (this.mutability == null ? 0 : this.mutability.hashCode());
      result = result * 31 + (this.definitelyNotNull ? 1231 : 1237);
      result = result * 31 + (this.isNullabilityQualifierForWarning ? 1231 : 1237);
      return result * 31 + (this.isMutabilityQualifierForWarning ? 1231 : 1237);
   }

   @Override
   public String toString() {
      // Produces JavaTypeQualifiers(nullability=..., mutability=..., ...), printing a null
      // qualifier as null.
      StringBuilder builder = new StringBuilder();
      builder.append("JavaTypeQualifiers(nullability=");
      builder.append(this.nullability);
      builder.append(", mutability=");
      builder.append(this.mutability);
      builder.append(", definitelyNotNull=");
      builder.append(this.definitelyNotNull);
      builder.append(", isNullabilityQualifierForWarning=");
      builder.append(this.isNullabilityQualifierForWarning);
      builder.append(", isMutabilityQualifierForWarning=");
      builder.append(this.isMutabilityQualifierForWarning);
      builder.append(')');
      return builder.toString();
   }
}
