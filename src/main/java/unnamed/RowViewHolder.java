package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RowViewHolder extends androidx.recyclerview.widget.y {

    public final ItemCategoryFilterBinding binding;

    /**
     * The binding's root must be a ConstraintLayout; it becomes the item view.
     */
    public RowViewHolder(ItemCategoryFilterBinding itemCategoryFilterBinding) {
        super((ConstraintLayout) itemCategoryFilterBinding.root);
        this.binding = itemCategoryFilterBinding;
    }
}
