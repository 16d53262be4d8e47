/*
 * Footer view holder for the base more-adapter that keeps the list position it was built with in a
 * final field, which bind reads.
 */
package unnamed;

import android.view.View;

import com.elnonix.manga.libbase.BaseMoreAdapter;

public final class EntranceHolderBase extends BaseMoreAdapter.FooterHolder {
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
    public final void bind() {
        int position = this.position;
    }
}
