/*
 * Holder that only passes its item view to BaseItemViewHolder and adds ItemHolderContract.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder4 extends BaseItemViewHolder
    implements ItemHolderContract {
  public ItemViewHolder4(View itemView) {
    super(itemView);
  }
}
