/*
 * Concrete subclass of MapBuilderIterator that adds only a no-argument constructor.
 */
package unnamed;

public final class EmptyView extends MapBuilderIterator {
   public EmptyView() {
   }
}
