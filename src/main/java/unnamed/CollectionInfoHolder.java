/*
 * Holds one object and hands it back from invoke(). of() builds it around a new accessibility
 * CollectionInfo.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoHolder implements ObjectSupplier {
   public final Object value;

   public CollectionInfoHolder(Object value) {
      this.value = value;
   }

   public static CollectionInfoHolder of(final int rowCount, final int columnCount, final int selectionMode, final boolean hierarchical) {
      // obtain takes hierarchical before selectionMode, so the two parameters are swapped here
      // relative to this method's own order.
      return new CollectionInfoHolder(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode));
   }

   @Override
   public Object invoke() {
      return this.value;
   }
}
