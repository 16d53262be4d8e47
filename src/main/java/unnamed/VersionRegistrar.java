package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Marks one premium page event id as logged in the adapter's loggedEvents, after its view logged
 * its impression.
 */
public final class VersionRegistrar implements Function0<Unit> {
   public final int index;
   public final PremiumPageAdapter owner;

   public VersionRegistrar(PremiumPageAdapter owner, int index) {
      this.index = index;
      this.owner = owner;
   }

   /**
    * Each index adds one fixed version string to the owner. Any index other than 0, 1 or 2 takes
    * the last branch. The result is always Unit.
    */
   @Override
   public final Unit invoke() {
      switch (this.index) {
         case 0:
            this.owner.loggedEvents.add("2.99.1");
            return Unit.INSTANCE;
         case 1:
            this.owner.loggedEvents.add("2.99.7");
            return Unit.INSTANCE;
         case 2:
            this.owner.loggedEvents.add("2.99.8");
            return Unit.INSTANCE;
         default:
            this.owner.loggedEvents.add("2.99.13");
            return Unit.INSTANCE;
      }
   }
}
