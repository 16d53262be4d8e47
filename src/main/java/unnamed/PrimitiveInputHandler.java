/*
 * Decodes a single primitive value. The constructor pushes the fixed tag "primitive" onto the tag
 * stack, and every type lookup answers with the one primitive type given at construction.
 */
package unnamed;

public final class PrimitiveInputHandler extends TaggedTreeDecoder {
   public final ValueSerializable primitiveType;

   public PrimitiveInputHandler(DecoderConfig configuration, ValueSerializable primitiveType, String rootElementQualifiedName) {
      super(configuration, rootElementQualifiedName);
      this.primitiveType = primitiveType;
      this.tagStack.add("primitive");
   }

   @Override
   public final ValueSerializable getTypeForTag(String tagName) {
      // the tag is always the same interned literal, so identity comparison is intended
      if (tagName == "primitive") {
         return this.primitiveType;
      } else {
         // Any other tag is reported through ArgumentChecks.fail; null is returned only if that
         // call returns.
         ArgumentChecks.fail("This input can only handle primitives with 'primitive' tag");
         return null;
      }
   }

   @Override
   public final ValueSerializable getType() {
      return this.primitiveType;
   }

   @Override
   public final int getLength(ElementCallback qualifiedName) {
      // Reports a length of 0 whatever is passed.
      return 0;
   }
}
