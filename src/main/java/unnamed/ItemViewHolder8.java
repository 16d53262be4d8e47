/*
 * Keeps the row binding so the adapter can reach its views; the binding's root serves as the row
 * view.
 */
package unnamed;

public final class ItemViewHolder8 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemLayoutBinding binding;

    public ItemViewHolder8(ItemLayoutBinding itemBinding) {
        super(itemBinding.root);
        this.binding = itemBinding;
    }
}
