package unnamed;

import android.view.View;

/**
 * Holds the position passed at construction; it is final, so it never changes afterwards.
 */
public final class EntranceHolderBase extends BaseViewHolder2 {
    public final int position;

    public EntranceHolderBase(View view, int position) {
        super(view);
        this.position = position;
    }

    private final void resetState() {
    }

    private final void releaseResources() {
    }

    @Override
    public final void onAttach() {
        int position = this.position;
    }
}
