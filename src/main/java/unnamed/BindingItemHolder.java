/*
 * Holds a list row whose item view is the binding's rootView.
 */
package unnamed;

public final class BindingItemHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public BindingItemHolder(ErrorViewBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }

    public final ErrorViewBinding binding;
}
