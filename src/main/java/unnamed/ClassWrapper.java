/*
 * Adapts a Node to TypedElement. Equality and hashing go to the delegate, and getType() and
 * toString() both read the delegate's asAnnotatedType() result.
 */
package unnamed;

public final class ClassWrapper implements TypedElement {
   public final Node delegate;

   public ClassWrapper(Node delegate) {
      this.delegate = delegate;
   }

   @Override
   public boolean equals(Object other) {
      // Any argument that is not a ClassWrapper is turned into null and passed to the delegate's
      // equals, so the delegate decides the result.
      ClassWrapper that = other instanceof ClassWrapper ? (ClassWrapper)other : null;
      Node otherDelegate = that != null ? that.delegate : null;
      return this.delegate.equals(otherDelegate);
   }

   @Override
   public TypeDescriptor getType() {
      AbstractCallableDescriptor type = this.delegate.asAnnotatedType();
      return type;
   }

   @Override
   public int hashCode() {
      return this.delegate.hashCode();
   }

   @Override
   public String toString() {
      AbstractCallableDescriptor type = this.delegate.asAnnotatedType();
      return "Class{" + type + '}';
   }
}
