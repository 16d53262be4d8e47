/*
 * RecyclerView view holder for one item view; its SectionBinding field starts null, since the
 * constructor never sets it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public SectionBinding item;

    public ItemViewHolder2(@NotNull View itemView) {
        super(itemView);
    }
}
