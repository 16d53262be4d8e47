package unnamed;

import android.widget.RelativeLayout;

/**
 * Holds the award binding; the item view is its root RelativeLayout.
 */
public final class AwardViewHolder extends androidx.recyclerview.widget.y {
    public final AwardBinding binding;

    public AwardViewHolder(AwardBinding awardBinding0) {
        super(((RelativeLayout)awardBinding0.root));
        this.binding = awardBinding0;
    }
}
