package unnamed;

public final class VersionRegistrar implements ObjectSupplier {
   public final int index;
   public final PremiumPageAdapter owner;

   public VersionRegistrar(PremiumPageAdapter owner, int index) {
      this.index = index;
      this.owner = owner;
   }

   /**
    * Each index adds one fixed version string to the owner. Any index other than 0, 1 or 2 takes
    * the last branch. The result is always UnitValue.INSTANCE.
    */
   public final Object invoke() {
      switch (this.index) {
         case 0:
            this.owner.versions.add("2.99.1");
            return UnitValue.INSTANCE;
         case 1:
            this.owner.versions.add("2.99.7");
            return UnitValue.INSTANCE;
         case 2:
            this.owner.versions.add("2.99.8");
            return UnitValue.INSTANCE;
         default:
            this.owner.versions.add("2.99.13");
            return UnitValue.INSTANCE;
      }
   }
}
