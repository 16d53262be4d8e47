/*
 * Pairs a list row with its binding. The binding's root becomes the holder's item view, so binding
 * code reaches the row's views directly.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** One row of the daily-free continue list. */
public final class DailyFreeContinueHolder extends RecyclerView.ViewHolder {
    public final ItemDailyFreeContinueBinding binding;

    public DailyFreeContinueHolder(ItemDailyFreeContinueBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
