/*
 * RecyclerView holder for a WaitForFreeDetailBinding whose root is cast to ConstraintLayout before
 * it reaches the base class, so a root of any other view type fails with ClassCastException.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintViewHolder4 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final WaitForFreeDetailBinding binding;

    public ConstraintViewHolder4(WaitForFreeDetailBinding waitForFreeDetailBinding) {
        super((ConstraintLayout) waitForFreeDetailBinding.root);
        this.binding = waitForFreeDetailBinding;
    }
}
