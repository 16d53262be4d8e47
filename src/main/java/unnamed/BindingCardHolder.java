package unnamed;

/**
 * Holder whose item view is binding.root; binding kept for later access.
 */
public final class BindingCardHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public BindingCardHolder(BookGridBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    public final BookGridBinding binding;
}
