/*
 * RecyclerView holder whose item view is the binding's root view; the binding itself is kept in a
 * field.
 */
package unnamed;

public final class BindingViewHolder22 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ViewBindingHolder binding;

    public BindingViewHolder22(ViewBindingHolder viewBindingHolder) {
        super(viewBindingHolder.root);
        this.binding = viewBindingHolder;
    }
}
