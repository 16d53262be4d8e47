/*
 * A RecyclerView view holder whose item view is the binding's root; it keeps the binding for later
 * access.
 */
package unnamed;

public final class BindingAdapter extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final LayoutBinding binding;

    public BindingAdapter(LayoutBinding layoutBinding) {
        super(layoutBinding.getRoot());
        this.binding = layoutBinding;
    }
}
