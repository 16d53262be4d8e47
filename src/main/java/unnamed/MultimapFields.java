/*
 * Holds two static field handles on ImmutableMultimap, for "map" and "size", resolved once when
 * the class loads.
 */
package unnamed;

import com.google.common.collect.ImmutableMultimap;

public abstract class MultimapFields {

    public  static final DecorViewWrapper mapField = ScopedTaskBase.getFieldOf(ImmutableMultimap.class, "map");
    public  static final DecorViewWrapper sizeField = ScopedTaskBase.getFieldOf(ImmutableMultimap.class, "size");

}
