/*
 * Keeps a usage count, a closing flag and a lazily created task queue for a dispatcher. acquire
 * and release must be called in matching pairs with the same argument. When a release brings the
 * count to zero or below after closing has been set, shutdown runs. Tasks added by enqueueTask run
 * one at a time, on the calling thread, through runNextTask.
 */
package unnamed;

public abstract class TaskScheduler extends TaskDispatcher {
   public static final int DEFAULT_MODE = 0;
   public long pendingCount;
   public boolean closing;
   public TaskDeque taskQueue;

   public final void acquire(boolean countDelta) {
      long delta;
      if (countDelta) {
         // true moves the count by 4294967296 (2^32) and false by 1, so the two kinds stay in
         // separate bit ranges of one long while fewer than 2^32 of the false kind are held. For
         // example, acquire(true) followed by acquire(false) gives 4294967297.
         delta = 4294967296L;
      } else {
         delta = 1L;
      }

      this.pendingCount += delta;
      // Only the false kind sets closing, and nothing in this class clears it.
      if (!countDelta) {
         this.closing = true;
      }
   }

   public final boolean runNextTask() {
      TaskDeque queue = this.taskQueue;
      if (queue == null) {
         return false;
      } else {
         // An empty queue is treated like a missing one: false is returned and nothing runs.
         DispatchedTask task = (DispatchedTask) (queue.isEmpty() ? null : queue.removeFirst());
         if (task == null) {
            return false;
         } else {
            task.run();
            return true;
         }
      }
   }

   @Override
   public final TaskDispatcher limitParallelism(int parallelism) {
      // The parallelism is only checked; the same scheduler is returned unchanged.
      ContinuationResumer.checkParallelism(parallelism);
      return this;
   }

   public final void release(boolean countDelta) {
      long delta;
      if (countDelta) {
         delta = 4294967296L;
      } else {
         delta = 1L;
      }

      this.pendingCount -= delta;
      if (this.pendingCount <= 0L && this.closing) {
         this.shutdown();
      }
   }

   public final void enqueueTask(DispatchedTask task) {
      TaskDeque queue = this.taskQueue;
      if (queue == null) {
         queue = new TaskDeque();
         this.taskQueue = queue;
      }

      queue.addLast(task);
   }

   public abstract void shutdown();

   public abstract long currentLimit();
}
