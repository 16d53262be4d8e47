/*
 * A RecyclerView row whose item view is the binding's root; it keeps the binding for filling the
 * cell.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** One book of the daily-free waterfall. */
public final class BookHolder extends RecyclerView.ViewHolder {
    public final BookGridBinding binding;

    public BookHolder(BookGridBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
