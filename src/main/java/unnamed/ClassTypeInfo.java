/*
 * Wraps a raw Class as a TypeToken: type() returns that class, and the annotation collection is
 * always Kotlin's shared empty list, so no annotations are ever reported.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;

import kotlin.collections.EmptyList;

public final class ClassTypeInfo extends TypeToken {
   public final Class rawClass;
   public final EmptyList annotations;

   public ClassTypeInfo(Class rawClass) {
      this.rawClass = rawClass;
      this.annotations = EmptyList.INSTANCE;
   }

   @Override
   public final Type type() {
      return this.rawClass;
   }

   @Override
   public final Collection getAnnotations() {
      return this.annotations;
   }
}
