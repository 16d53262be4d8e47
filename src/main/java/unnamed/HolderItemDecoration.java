/*
 * RecyclerView view holder keeping a LayoutBinding, whose layout becomes the item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class HolderItemDecoration extends RecyclerView.ViewHolder {
   public final LayoutBinding holder;

   public HolderItemDecoration(LayoutBinding holder) {
      super(holder.layout);
      this.holder = holder;
   }
}
