/*
 * Holds list rows whose item view is the binding's root. The binding itself is kept in owner.
 */
package unnamed;

public final class ListFooterAdapter extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
   public final ListFooterBinding owner;

   public ListFooterAdapter(ListFooterBinding binding) {
      super(binding.root);
      this.owner = binding;
   }
}
