package unnamed;

/**
 * Holder whose item view is binding.rootView; binding kept for later access.
 */
public final class BindingCardHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public BindingCardHolder(BookGridBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }

    public final BookGridBinding binding;
}
