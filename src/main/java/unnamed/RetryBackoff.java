/*
 * Tracks consecutive failed responses and the earliest time of the next attempt: onResponse resets
 * or advances the count and sets that time, and canRetry compares it with the clock.
 */
package unnamed;

import java.net.URL;
import java.util.regex.Pattern;

public final class RetryBackoff {
   public final Object owner;
   public int failureCount;
   public long nextRetryTime;

   public RetryBackoff() {
      // The codec and config are static, created on first use and then shared by later instances.
      if(ProfileCodec.current == null) {
         Pattern pattern = BackoffConfig.pattern;
         ProfileCodec.current = new ProfileCodec(13);
      }

      ProfileCodec codec = ProfileCodec.current;
      if(BackoffConfig.instance == null) {
         BackoffConfig.instance = new BackoffConfig(codec);
      }

      this.owner = BackoffConfig.instance;
   }

   public long computeDelay(int status) {
      synchronized(this) {
         // Too many requests and server errors back off exponentially, capped at 30 minutes
         if(status == 429 || status >= 500 && status < 600) {
            // On the third failure with a 503 the base is 8, plus 0 to 999 of random jitter, so
            // the delay is 8 to 1007 ms.
            double base = Math.pow(2.0D, this.failureCount);
            ((BackoffConfig)this.owner).getClass();
            return (long)Math.min(base + (long)(Math.random() * 1000.0D), 1800000.0D);
         }
      }

      // Any other failing status waits 86400000 ms, one day.
      return 86400000L;
   }

   public synchronized boolean canRetry() {
      if(this.failureCount != 0) {
         ((BackoffConfig)this.owner).clock.getClass();
         if(System.currentTimeMillis() <= this.nextRetryTime) {
            return false;
         }
      }

      return true;
   }

   public synchronized void reset() {
      this.failureCount = 0;
   }

   public synchronized void onResponse(int status) {
      // 2xx, 401 and 404 clear the count; nextRetryTime is kept but ignored once the count is 0.
      if(status >= 200 && status < 300 || status == 401 || status == 404) {
         this.reset();
         return;
      }

      ++this.failureCount;
      long delay = this.computeDelay(status);
      ((BackoffConfig)this.owner).clock.getClass();
      this.nextRetryTime = System.currentTimeMillis() + delay;
   }

   public RetryBackoff(int failureCount, URL owner, long nextRetryTime) {
      this.failureCount = failureCount;
      this.owner = owner;
      this.nextRetryTime = nextRetryTime;
   }
}
