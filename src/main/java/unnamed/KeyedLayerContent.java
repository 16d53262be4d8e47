/*
 * Joins KeyedElement and LayerContent into one type with nothing added.
 */
package unnamed;

public interface KeyedLayerContent extends KeyedElement, LayerContent {
}
