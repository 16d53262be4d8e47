package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The "more" cell that ends the premium page's "my list".
 */
public final class ListHeaderAdapter extends RecyclerView.ViewHolder {
   public final MyListMoreBinding owner;

   /**
    * The binding's root becomes the item view, and the binding is kept for access to its views.
    */
   public ListHeaderAdapter(MyListMoreBinding binding) {
      super(binding.root);
      this.owner = binding;
   }
}
