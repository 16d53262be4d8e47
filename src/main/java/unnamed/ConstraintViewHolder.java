/*
 * RecyclerView holder whose item view is the binding's root; it keeps the binding for access to
 * its child views.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final AccelerateCardViews binding;

    public ConstraintViewHolder(AccelerateCardViews binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
