/*
 * Holds an AwardBinding for a RecyclerView row whose root view is a ConstraintLayout.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintViewHolder3 extends RecyclerView.ViewHolder {
    public final AwardBinding binding;

    public ConstraintViewHolder3(AwardBinding awardBinding) {
        super((ConstraintLayout) awardBinding.getRoot());
        this.binding = awardBinding;
    }
}
