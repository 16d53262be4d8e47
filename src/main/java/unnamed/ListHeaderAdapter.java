package unnamed;

public final class ListHeaderAdapter extends androidx.recyclerview.widget.y {
   public final MyListMoreBinding owner;

   /**
    * The binding's root becomes the item view, and the binding is kept for access to its views.
    */
   public ListHeaderAdapter(MyListMoreBinding binding) {
      super(binding.root);
      this.owner = binding;
   }
}
