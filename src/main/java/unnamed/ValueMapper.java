/*
 * Interface that joins MappingType and ValueTransform without adding members.
 */
package unnamed;

public interface ValueMapper extends MappingType, ValueTransform {
}
