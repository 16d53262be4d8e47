/*
 * Keeps object slots in an atomic reference array that grows when set writes past its end, while
 * get returns null for indexes beyond the current length.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableReferenceArray {
   private volatile AtomicReferenceArray<Object> array;

   public GrowableReferenceArray(int capacity) {
      this.array = new AtomicReferenceArray<>(capacity);
   }

   public final int size() {
      return this.array.length();
   }

   public final Object get(int index) {
      AtomicReferenceArray<Object> array = this.array;
      if(index < array.length()) {
         return array.get(index);
      }

      return null;
   }

   public final void set(int index, SlotValue value) {
      AtomicReferenceArray<Object> array = this.array;
      int length = array.length();
      if(index < length) {
         array.set(index, value);
      } else {
         // New capacity is the larger of index plus one and double the length: length 4 with index
         // 5 gives 8, index 20 gives 21, and length 0 with index 0 gives 1.
         int required = index + 1;
         int doubled = length * 2;
         int capacity = required;
         if(required < doubled) {
            capacity = doubled;
         }

         AtomicReferenceArray<Object> grown = new AtomicReferenceArray<>(capacity);

         for(int i = 0; i < length; ++i) {
            grown.set(i, array.get(i));
         }

         grown.set(index, value);
         this.array = grown;
      }

   }
}
