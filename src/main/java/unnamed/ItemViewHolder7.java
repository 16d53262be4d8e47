/*
 * RecyclerView view holder that also carries a mutable itemState reference.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder7 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public RootViewHolder itemState;

    public ItemViewHolder7(View view) {
        super(view);
    }
}
