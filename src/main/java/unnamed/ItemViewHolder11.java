/*
 * RecyclerView holder with a PremiumTrialBenefitBinding field that the constructor leaves unset
 * for callers to assign.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder11 extends RecyclerView.ViewHolder {

    public PremiumTrialBenefitBinding binding;

    public ItemViewHolder11(View itemView) {
        super(itemView);
    }
}
