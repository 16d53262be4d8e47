/*
 * Keeps one LayoutBinding3 for later binds and passes its ConstraintLayout root to RecyclerView as
 * the item view.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder3 extends RecyclerView.ViewHolder {
    public final LayoutBinding3 binding;

    public BindingViewHolder3(LayoutBinding3 layoutBinding3) {
        super((ConstraintLayout) layoutBinding3.root);
        this.binding = layoutBinding3;
    }
}
