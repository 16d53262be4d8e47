/*
 * Interface that combines ListenerBase and BiValueTransform and adds no members of its own.
 */
package unnamed;

public interface CompositeListener extends ListenerBase, BiValueTransform {

}
