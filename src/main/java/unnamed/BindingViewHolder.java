/*
 * RecyclerView holder that keeps a ChapterRowBinding, whose root must be a ConstraintLayout
 * because the constructor casts it to one for the item view.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final ChapterRowBinding binding;

    public BindingViewHolder(ChapterRowBinding binding) {
        super((ConstraintLayout) binding.getRoot());
        this.binding = binding;
    }
}
