/*
 * RecyclerView holder keeping a grid binding, with the binding's root as its item view.
 */
package unnamed;

public final class BindingViewHolder8 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final BookGridBinding binding;

    public BindingViewHolder8(BookGridBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
