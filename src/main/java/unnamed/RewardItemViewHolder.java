/*
 * Row holder for a reward list item that keeps its binding and a 6 dp icon padding already
 * converted to pixels; setRewardIcon picks the icon drawable from a reward type code.
 */
package unnamed;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class RewardItemViewHolder extends RecyclerView.ViewHolder {

    public final RewardItemBinding binding;
    public final int iconPadding;

    public RewardItemViewHolder(RewardItemBinding binding) {
        super(binding.root);
        this.binding = binding;
        iconPadding = DimenUtils.dpToPx(itemView, 6.0f);
    }

    public static void setRewardIcon(ImageView iv, int rewardType) {
        // Type 2 gives the gems icon and type 3 the free card offer. Type 1 and any other value
        // fall back to the coin icon.
        iv.setImageResource(rewardType != 1 ? rewardType != 2 ? rewardType != 3 ? Drawables.ic_coin_gift_premium : Drawables.ic_freecard_specialoffer : Drawables.ic_gems_gift_premium : Drawables.ic_coin_gift_premium);
    }
}
