/*
 * Holds a list item view; binding starts unset and must be assigned by callers.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项的 ViewHolder，持有条目绑定。
 */
public final class ItemViewHolder9 extends RecyclerView.ViewHolder {
    public ItemBinding binding;

    public ItemViewHolder9(View itemView) {
        super(itemView);
    }
}
