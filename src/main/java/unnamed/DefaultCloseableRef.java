/*
 * Closeable reference whose copies share the parent's holder and leak reporter, and which reports
 * and closes itself if collected while still open.
 */
package unnamed;

import com.elnonix.manga.libbase.util.LogUtil;

public final class DefaultCloseableRef extends BaseCloseableRef {
   @Override
   public final Object clone() {
      return this.copyReference();
   }

   @Override
   public final BaseCloseableRef copyReference() {
      // The copy gets a fresh Throwable recording where it was made only when this reference
      // already keeps a leak trace.
      ContinuationResumer.checkCreation(this.getCreationTrace());
      Throwable stackTrace;
      if (this.leakTrace != null) {
         stackTrace = new Throwable();
      } else {
         stackTrace = null;
      }

      return new DefaultCloseableRef(this.holder, this.leakReporter, stackTrace);
   }

   @Override
   public final void finalize() throws Throwable {
      try {
         // A closed reference finalizes silently; an open one logs identity hashes and value
         // class, reports the leak with its trace, then closes.
         synchronized (this) {
            if (this.closed) {
               return;
            }
         }

         Object value = this.holder.get();
         LogUtil.warn("DefaultCloseableReference", "Finalized without closing: %x %x (type = %s)",
               System.identityHashCode(this), System.identityHashCode(this.holder),
               value == null ? null : value.getClass().getName());
         LeakReporter leakReporter = this.leakReporter;
         if (leakReporter != null) {
            leakReporter.reportLeak(this.holder, this.leakTrace);
         }
         close();
      } finally {
         super.finalize();
      }
   }

   public DefaultCloseableRef(Object object, ValueReleaser releaser, LeakReporter leakReporter, Throwable throwable, boolean keepAlive) {
      super(object, releaser, leakReporter, throwable, keepAlive);
   }

   public DefaultCloseableRef(SharedResource object, LeakReporter leakReporter, Throwable throwable) {
      super(object, leakReporter, throwable);
   }
}
