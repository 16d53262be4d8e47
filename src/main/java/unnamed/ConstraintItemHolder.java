/*
 * Wraps one inflated AccelerateCardViews binding as a RecyclerView row holder: its root becomes
 * the item view and the binding stays reachable for filling in.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintItemHolder extends RecyclerView.ViewHolder {
    public final AccelerateCardViews binding;

    public ConstraintItemHolder(AccelerateCardViews accelerateCardViews) {
        super(accelerateCardViews.getRoot());
        this.binding = accelerateCardViews;
    }
}
