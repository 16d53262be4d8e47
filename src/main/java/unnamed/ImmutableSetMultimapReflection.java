/*
 * Holds a FieldSetters setter for ImmutableSetMultimap's emptySet field, created once when this
 * class initializes.
 */
package unnamed;

import com.google.common.collect.ImmutableSetMultimap;

public abstract class ImmutableSetMultimapReflection {
  public static final DecorViewWrapper emptySetField =
      FieldSetters.getFieldSetter(ImmutableSetMultimap.class, "emptySet");
}
