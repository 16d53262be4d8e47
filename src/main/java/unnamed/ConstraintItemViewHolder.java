/*
 * View holder for a section binding; the binding's root must be a ConstraintLayout or the cast in
 * the constructor fails.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintItemViewHolder extends RecyclerView.ViewHolder {
    public final SectionBinding binding;

    public ConstraintItemViewHolder(SectionBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
