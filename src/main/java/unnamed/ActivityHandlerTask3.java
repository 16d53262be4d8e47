/*
 * Defers one call on an ActivityHandler until run() executes, carrying the handler and a boolean
 * captured at construction. The int type chosen at construction selects which of nine static
 * ActivityHandler methods receives both values.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;

public final class ActivityHandlerTask3 implements Runnable {
   public final int type;
   public final boolean enabled;
   public final ActivityHandler handler;

   public ActivityHandlerTask3(ActivityHandler handler, boolean enabled, int type) {
      this.type = type;
      this.handler = handler;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      // Types 0 through 7 each map to their own method; any other value, negative or above 7,
      // falls through to e.
      switch(this.type) {
      case 0:
         ActivityHandler.k(this.handler, this.enabled);
         break;
      case 1:
         ActivityHandler.l(this.handler, this.enabled);
         break;
      case 2:
         ActivityHandler.n(this.handler, this.enabled);
         break;
      case 3:
         ActivityHandler.p(this.handler, this.enabled);
         break;
      case 4:
         ActivityHandler.c(this.handler, this.enabled);
         break;
      case 5:
         ActivityHandler.T(this.handler, this.enabled);
         break;
      case 6:
         ActivityHandler.R(this.handler, this.enabled);
         break;
      case 7:
         ActivityHandler.Z(this.handler, this.enabled);
         break;
      default:
         ActivityHandler.e(this.handler, this.enabled);
      }

   }
}
