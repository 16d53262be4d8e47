/*
 * Holds a chapter row binding for a recycler list item and passes its root constraint layout up as
 * the item view.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final ChapterRowBinding binding;

    public ConstraintViewHolder2(ChapterRowBinding binding) {
        super((ConstraintLayout)binding.rootLayout);
        this.binding = binding;
    }
}
