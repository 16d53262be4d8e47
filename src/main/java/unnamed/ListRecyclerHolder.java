/*
 * Wraps a RankBinding's root as a RecyclerView row whose nested RecyclerView scrolls horizontally
 * and can't take focus.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ListRecyclerHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final RankBinding binding;

    public ListRecyclerHolder(RankBinding rankBinding) {
        super(rankBinding.root);
        View view = rankBinding.root;
        this.binding = rankBinding;
        RecyclerView recyclerView = rankBinding.recyclerView;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps items in normal,
        // non-reversed order.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
    }
}
