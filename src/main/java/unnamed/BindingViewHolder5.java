/*
 * Ties a RecyclerView row to its binding, using the binding's root view as the item view.
 */
package unnamed;

public final class BindingViewHolder5 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final EventTextViewHolder binding;

    public BindingViewHolder5(EventTextViewHolder eventTextViewHolder) {
        super(eventTextViewHolder.rootView);
        this.binding = eventTextViewHolder;
    }
}
