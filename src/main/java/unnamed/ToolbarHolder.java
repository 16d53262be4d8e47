package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The premium page's header row (view type 0): the user's membership state with the gift strip.
 * item is set right after the holder is made.
 */
public final class ToolbarHolder extends RecyclerView.ViewHolder {
    public PremiumHeaderBinding item;

    public ToolbarHolder(View itemView) {
        super(itemView);
    }
}
