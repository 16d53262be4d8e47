/*
 * Represents an error type built from a kind, a constructor, a member scope, type arguments, a
 * nullability flag and format arguments. The constructor formats the kind's debug message with the
 * format arguments once, so the message stays fixed for the instance's lifetime. Refinement,
 * substitution and argument replacement return the same instance unchanged. A change of
 * nullability builds a new instance from the same parts.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;

public final class ErrorTypeImpl extends AnnotatedTypeBase {

   public final ParameterizedMember2 constructor;
   public final ErrorScope memberScope;
   public final ErrorTypeKind errorKind;
   public final List arguments;
   public final boolean markedNullable;
   /**
    * Holds the caller's array itself; only the message and withNullability work from copies of it.
    */
   public final String[] formatArgs;
   public final String message;

   public ErrorTypeImpl(ParameterizedMember2 constructor, ErrorScope memberScope, ErrorTypeKind errorKind, List arguments, boolean markedNullable, String... formatArgs) {
      super();
      this.constructor = constructor;
      this.memberScope = memberScope;
      this.errorKind = errorKind;
      this.arguments = arguments;
      this.markedNullable = markedNullable;
      this.formatArgs = formatArgs;
      String debugMessage = errorKind.getDebugMessage();
      // Copies the strings into an Object[] so they can be passed as the varargs of String.format.
      Object[] args = Arrays.copyOf(formatArgs, formatArgs.length);
      // Each format specifier in the kind's debug message is filled from formatArgs in order; a
      // specifier with no matching argument makes String.format throw, so construction fails when
      // too few arguments are given.
      this.message = String.format(debugMessage, Arrays.copyOf(args, args.length));
   }

   @Override
   public List getArguments() {
      return this.arguments;
   }

   @Override
   public AnnotationSet getAttributes() {
      // Every error type reports the shared empty annotation set.
      return AnnotationSet.EMPTY;
   }

   @Override
   public ParameterizedMember2 getConstructor() {
      return this.constructor;
   }

   @Override
   public ClassifierDescriptor getMemberScope() {
      return this.memberScope;
   }

   @Override
   public boolean isMarkedNullable() {
      return this.markedNullable;
   }

   /**
    * The instance is returned unchanged here, and likewise by refine, substitute and withArguments
    * below.
    */
   @Override
   public AbstractCallableDescriptor refineKotlinType(TypeCheckerContext kotlinTypeRefiner) {
      return this;
   }

   @Override
   public TypeRefiner refine(TypeCheckerContext kotlinTypeRefiner) {
      return this;
   }

   @Override
   public TypeRefiner substitute(AnnotationSet newAttributes) {
      return this;
   }

   @Override
   public AnnotatedTypeBase withNullability(boolean markedNullable) {
      String[] formatArgs = this.formatArgs;
      String[] argsCopy = Arrays.copyOf(formatArgs, formatArgs.length);
      // Only nullability differs; the constructor formats the message again from the copied
      // arguments.
      return new ErrorTypeImpl(this.constructor, this.memberScope, this.errorKind, this.arguments, markedNullable, argsCopy);
   }

   @Override
   public AnnotatedTypeBase withArguments(AnnotationSet newAttributes) {
      return this;
   }
}
