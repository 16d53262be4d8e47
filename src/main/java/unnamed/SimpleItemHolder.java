/*
 * Wraps a FeedItemBinding as a list row, using its root view and keeping the binding so binders
 * can reach the row's views.
 */
package unnamed;

public final class SimpleItemHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final FeedItemBinding binding;

    public SimpleItemHolder(FeedItemBinding feedItemBinding) {
        super(feedItemBinding.root);
        this.binding = feedItemBinding;
    }
}
