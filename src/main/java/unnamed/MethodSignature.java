/*
 * Holds a method signature made of return type, value parameters, type parameters and errors.
 * equals and hashCode use all four fields, and toString also prints receiverType=null and
 * hasStableParameterNames=false as fixed text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MethodSignature {
   public final SignatureType returnType;
   public final List valueParameters;
   public final ArrayList typeParameters;
   public final List errors;

   public MethodSignature(SignatureType returnType, List valueParameters, ArrayList typeParameters, List errors) {
      super();
      this.returnType = returnType;
      this.valueParameters = valueParameters;
      this.typeParameters = typeParameters;
      this.errors = errors;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof MethodSignature)) {
            return false;
         }

         MethodSignature data = (MethodSignature)other;
         // returnType and typeParameters must be non-null because equals is called on them.
         // valueParameters and errors go through EqualityUtils.areEqual.
         if (!this.returnType.equals(data.returnType) || !EqualityUtils.areEqual(this.valueParameters, data.valueParameters) || !this.typeParameters.equals(data.typeParameters) || !EqualityUtils.areEqual(this.errors, data.errors)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      // Starts from returnType's hash times 961, which is 31 * 31, and mixes in valueParameters
      // with multiplier 31.
      int result = EventCodeKt.mixList(this.returnType.hashCode() * 961, 31, this.valueParameters);
      // 1237 is the hash Java gives Boolean false, which matches the fixed
      // hasStableParameterNames=false.
      result = ((this.typeParameters.hashCode() + result) * 31 + 1237) * 31;
      // errors must not be null here, even though equals goes through EqualityUtils.areEqual for
      // it.
      return this.errors.hashCode() + result;
   }

   public String toString() {
      return "MethodSignatureData(returnType=" + this.returnType + ", receiverType=null, valueParameters=" + this.valueParameters + ", typeParameters=" + this.typeParameters + ", hasStableParameterNames=false, errors=" + this.errors + ")";
   }
}
