/*
 * Holds a suggestion item binding for a RecyclerView, using its root view as the item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
    public final SuggestionItemBinding binding;

    public SuggestionViewHolder(SuggestionItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
