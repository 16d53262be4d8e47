/*
 * Holds one kotlinx.coroutines.internal.a value and renders it in toString as Removed[...] around
 * that value's own string.
 */
package unnamed;

public final class RemovedNode {
  public final kotlinx.coroutines.internal.a node;

  public RemovedNode(kotlinx.coroutines.internal.a node) {
    this.node = node;
  }

  @Override
  public final String toString() {
    return "Removed[" + this.node + ']';
  }
}
