/*
 * View holder rooted at the binding's header layout. It configures the nested list once, at
 * construction, so rebinding items does not repeat this setup.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewHolder2 extends androidx.recyclerview.widget.y {
    public final WaitForFreeDetailBinding binding;

    public RecyclerViewHolder2(WaitForFreeDetailBinding waitForFreeDetailBinding) {
        super((ConstraintLayout) waitForFreeDetailBinding.header);
        this.binding = waitForFreeDetailBinding;
        RecyclerView recyclerView = (RecyclerView) waitForFreeDetailBinding.fingerView;
        // Orientation 1 is vertical and the list is not reversed. Focus is disabled so the nested
        // list cannot take focus.
        recyclerView.setLayoutManager(new LinearLayoutManager(((ConstraintLayout) waitForFreeDetailBinding.header).getContext(), 1, false));
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
    }
}
