/*
 * View binding that holds a ConstraintLayout root and a SimpleDraweeView. getRoot returns the
 * layout for every type.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutViewBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Only getRoot reads type, and there every value gives the same layout.
     */
    public final int type;
    public final ConstraintLayout layout;
    public final SimpleDraweeView imageView;

    public LayoutViewBinding(final ConstraintLayout layout, final SimpleDraweeView imageView, final int type) {
        this.type = type;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        switch (this.type) {
            case 0:
                return this.layout;
            default:
                return this.layout;
        }
    }
}
