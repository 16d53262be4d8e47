/*
 * Holder for a recent-read row that draws its tvStrikethrough text with a line through it.
 */
package unnamed;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;

public final class StrikethroughViewHolder
extends RecyclerView.ViewHolder {
    public final ItemRecentReadBinding binding;

    public StrikethroughViewHolder(ItemRecentReadBinding binding) {
        super((ConstraintLayout) binding.layoutRoot);
        this.binding = binding;
        TextView textView = (CustomTextView) binding.tvStrikethrough;
        // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG. setFlags replaces every paint flag, so the next
        // line has to switch anti-aliasing back on.
        textView.getPaint().setFlags(16);
        textView.getPaint().setAntiAlias(true);
    }
}
