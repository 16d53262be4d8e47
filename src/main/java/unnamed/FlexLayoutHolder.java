/*
 * Holds a row whose nested RecyclerView gets a MaxHeightFlexLayoutManager, built with 132dp
 * converted to pixels using the root's context. The nested list is made non-focusable in both
 * touch and non-touch modes, so it cannot take focus from the surrounding list.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.elnonix.manga.view.MaxHeightFlexLayoutManager;

public final class FlexLayoutHolder extends RecyclerView.ViewHolder {
    public final MaybeBinding binding;

    public FlexLayoutHolder(MaybeBinding binding) {
        super(binding.root);
        this.binding = binding;
        View root = binding.root;
        Context context = root.getContext();
        Context context2 = root.getContext();
        FlexboxLayoutManager manager = new MaxHeightFlexLayoutManager(context, AndroidViewUtils.dpToPx(context2, 132.0F));
        manager.F(0);
        manager.G(1);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
    }
}
