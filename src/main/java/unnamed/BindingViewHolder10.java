/*
 * RecyclerView holder whose item view is the binding's layout; the binding is kept for later
 * access.
 */
package unnamed;

public final class BindingViewHolder10 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final RootViewHolder binding;

    public BindingViewHolder10(RootViewHolder rootViewHolder) {
        super(rootViewHolder.layout);
        this.binding = rootViewHolder;
    }
}
