/*
 * View binding for a ConstraintLayout root with one ImageView, built through either of two
 * constructors that set mode 0 or 1.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SwitchableBinding implements ViewBinding {
    public final int mode;
    public final ConstraintLayout rootView;
    public final ImageView ivImage;

    public SwitchableBinding(ConstraintLayout rootView, ImageView appCompatImageView) {
        this.mode = 0;
        this.rootView = rootView;
        this.ivImage = appCompatImageView;
    }

    @Override
    public final View getRoot() {
        // Both modes return the same root view.
        switch (this.mode) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }

    /**
     * Differs from the two-argument constructor only by setting mode 1.
     */
    public SwitchableBinding(ConstraintLayout rootView, ImageView appCompatImageView, RecyclerView recyclerView) {
        this.mode = 1;
        this.rootView = rootView;
        this.ivImage = appCompatImageView;
    }
}
