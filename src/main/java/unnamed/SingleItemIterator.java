/*
 * Iterates over a SingleItemCollection by handing out owner.element once. It stores the mod count
 * reported when iteration begins and throws ConcurrentModificationException if the count has
 * changed.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class SingleItemIterator implements Iterator {
   public boolean consumed;
   public final int expectedModCount;
   public final SingleItemCollection owner;

   public SingleItemIterator(SingleItemCollection owner) {
      this.owner = owner;
      this.expectedModCount = SingleItemCollection.initialModCount(owner);
   }

   public final void checkModCount() {
      if (SingleItemCollection.currentModCount(owner) != expectedModCount) {
         throw new ConcurrentModificationException("ModCount: " + SingleItemCollection.reportedModCount(owner) + "; expected: " + expectedModCount);
      }
   }

   public boolean hasNext() {
      return !this.consumed;
   }

   public Object next() {
      if (!this.consumed) {
         // consumed is set before the check, so hasNext is false afterwards even when the check
         // throws.
         this.consumed = true;
         this.checkModCount();
         return this.owner.element;
      } else {
         ThrowHelper.throwNoSuchElement();
         return null;
      }
   }

   public void remove() {
      this.checkModCount();
      // Clears the owner after the mod-count check.
      this.owner.clear();
   }
}
