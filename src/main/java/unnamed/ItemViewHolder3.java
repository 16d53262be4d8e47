/*
 * RecyclerView holder whose binding field starts null and is assigned after construction.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder3 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
   public LayoutBinding3 binding;

   public ItemViewHolder3(View itemView) {
      super(itemView);
   }
}
