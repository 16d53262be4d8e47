/*
 * Holds an AdContainerBinding for RecyclerView reuse; the binding's root becomes the item view and
 * must be a ConstraintLayout.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RowViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final AdContainerBinding binding;

    public RowViewHolder(AdContainerBinding itemCategoryFilterBinding) {
        super((ConstraintLayout) itemCategoryFilterBinding.root);
        this.binding = itemCategoryFilterBinding;
    }
}
