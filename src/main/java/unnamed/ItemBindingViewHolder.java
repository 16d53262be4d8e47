/*
 * Row holder whose item view is the binding's root; the binding is kept for access to its child
 * views.
 */
package unnamed;

public final class ItemBindingViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemList binding;

    public ItemBindingViewHolder(ItemList itemList) {
        super(itemList.root);
        this.binding = itemList;
    }
}
