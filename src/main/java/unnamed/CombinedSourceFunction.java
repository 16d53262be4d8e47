/*
 * Keeps totalCount equal to firstCount plus secondCount, plus one when flag is true, and
 * recomputes it whenever any of the three sources emits. The type says which source the incoming
 * value came from. That value is used in place of its stored copy, and the other two are read from
 * the view model.
 */
package unnamed;

public final class CombinedSourceFunction implements ValueTransform {
   public final int type;
   public final DiscountViewModel viewModel;

   public CombinedSourceFunction(DiscountViewModel viewModel, int type) {
      this.type = type;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.type) {
      case 0: {
         Integer count = (Integer)value;
         Integer other = (Integer)this.viewModel.secondCount.getValue();
         // A null stored count counts as 0. Example: incoming 2, secondCount 3 and flag true give
         // 2 + 3 + 1 = 6.
         int sum = count + (other != null ? other : 0);
         this.viewModel.totalCount.setIntValue(sum + (ObjectUtils.areEqual(this.viewModel.flag.getValue(), true) ? 1 : 0));
         return UnitValue.INSTANCE;
      }
      case 1: {
         Integer count = (Integer)value;
         Integer other = (Integer)this.viewModel.firstCount.getValue();
         int sum = count + (other != null ? other : 0);
         this.viewModel.totalCount.setIntValue(sum + (ObjectUtils.areEqual(this.viewModel.flag.getValue(), true) ? 1 : 0));
         return UnitValue.INSTANCE;
      }
      default: {
         Boolean flag = (Boolean)value;
         Integer first = (Integer)this.viewModel.firstCount.getValue();
         Integer second = (Integer)this.viewModel.secondCount.getValue();
         this.viewModel.totalCount.setIntValue((flag ? 1 : 0) + (first != null ? first : 0) + (second != null ? second : 0));
         return UnitValue.INSTANCE;
      }
      }
   }
}
