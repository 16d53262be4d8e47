/*
 * Iterator adapter that applies the subclass's transform to each delegate element as next is
 * called.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public abstract class TransformingIterator implements Iterator {
  public final Iterator delegate;

  public TransformingIterator(Iterator delegate) {
    // A null delegate fails here rather than on first use.
    Objects.requireNonNull(delegate);
    this.delegate = delegate;
  }

  @Override
  public final boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public final Object next() {
    return transform(delegate.next());
  }

  @Override
  public final void remove() {
    // Removal goes straight to the delegate and removes the underlying element it last returned.
    delegate.remove();
  }

  public abstract Object transform(Object v);
}
