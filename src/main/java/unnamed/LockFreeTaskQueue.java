/*
 * Task queue built over a chain of TaskNode segments, with one volatile field holding the current
 * node. That field is read and swapped through Unsafe at an offset resolved once in the static
 * initializer. Adding, taking and closing all delegate to the current node. When the node refuses,
 * each caller helps advance the field to current.next() and retries.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public class LockFreeTaskQueue {
   public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeTaskQueue.class, Object.class, "_cur$volatile");
   public static final long stateOffset;
   private volatile Object _cur$volatile = new TaskNode(8, false);

   static {
      try {
         // A missing field fails class initialization; throw rethrow(e) keeps the final offset
         // definitely assigned while passing on the original throwable.
         stateOffset = UnsafeHolder.unsafe.objectFieldOffset(LockFreeTaskQueue.class.getDeclaredField("_cur$volatile"));
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   public final boolean addTask(Runnable runnable) {
      while(true) {
         TaskNode current = (TaskNode)UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset);
         // 0: added, 1: node is frozen and must be replaced, 2: queue is closed
         int result = current.addLast(runnable);
         if (result == 0) {
            return true;
         }

         // Any result other than 0, 1 or 2 retries at once with a fresh read of the current node.
         if (result != 1) {
            if (result == 2) {
               return false;
            }

            continue;
         }

         TaskNode next = current.next();

         Unsafe unsafe;
         // The CAS loop also stops once another thread has moved the field off current, so one
         // swap wins and every caller just retries.
         do {
            unsafe = UnsafeHolder.unsafe;
            if (unsafe.compareAndSwapObject(this, stateOffset, current, next)) {
               break;
            }
         } while(unsafe.getObjectVolatile(this, stateOffset) == current);
      }
   }

   /**
    * Returns once the current node is closed. A node that can no longer be closed is replaced by
    * next() and the close is tried again.
    */
   public final void close() {
      while(true) {
         TaskNode current = (TaskNode)UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset);
         if (current.close()) {
            return;
         }

         TaskNode next = current.next();

         Unsafe unsafe;
         do {
            unsafe = UnsafeHolder.unsafe;
            if (unsafe.compareAndSwapObject(this, stateOffset, current, next)) {
               break;
            }
         } while(unsafe.getObjectVolatile(this, stateOffset) == current);
      }
   }

   public final int size() {
      TaskNode current = (TaskNode)UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset);
      // Tail minus head, masked to 30 bits, survives wraparound: head 3 and tail 7 give 4, head
      // 1073741822 with tail 1 gives 3.
      long state = TaskNode.stateField.get(current);
      // The state packs the head index in bits 0-29 and the tail index in bits 30-59.
      return 0x3fffffff & (int)((state & 0xfffffffc0000000L) >> 30) - (int)(0x3fffffffL & state);
   }

   public final Object removeFirstOrNull() {
      while(true) {
         TaskNode current = (TaskNode)UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset);
         Object first = current.takeFirst();
         // Any value other than the closed marker, null included, is returned unchanged.
         if (first != TaskNode.closedMarker) {
            return first;
         }

         TaskNode next = current.next();

         Unsafe unsafe;
         do {
            unsafe = UnsafeHolder.unsafe;
            if (unsafe.compareAndSwapObject(this, stateOffset, current, next)) {
               break;
            }
         } while(unsafe.getObjectVolatile(this, stateOffset) == current);
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is erased, so the original throwable propagates as is.
      throw (T) thrown;
   }
}
