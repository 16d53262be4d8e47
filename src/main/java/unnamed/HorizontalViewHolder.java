/*
 * View holder for a row whose layout carries its own RecyclerView; it keeps the binding and sets
 * that inner list up once, when the holder is created.
 */
package unnamed;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalViewHolder extends RecyclerView.ViewHolder {

    public final AwardBinding binding;

    public HorizontalViewHolder( final AwardBinding binding) {
        super((ConstraintLayout) binding.rootLayout);
        this.binding = binding;
        final RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        final Context context = this.itemView.getContext();
        // horizontal orientation
        final int n = 0;
        // false keeps the item order unreversed; the context comes from itemView, which is the
        // binding's root layout handed to super.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, n, false));
    }
}
