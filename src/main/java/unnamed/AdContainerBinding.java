package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * A binding of a layout with one or two looked-up views under its root: container and, where the
 * layout has it, extraView (the premium page's privileges row: the feedback entry and the third
 * privilege line). kind tells the layouts apart and changes nothing.
 */
public final class AdContainerBinding implements ViewBinding {
    public final ViewGroup root;
    public final View container;
    public final View extraView;
    public final int kind;

    public AdContainerBinding(ViewGroup root, View container, View extraView, int kind) {
        this.root = root;
        this.container = container;
        this.extraView = extraView;
        this.kind = kind;
    }

    public AdContainerBinding(ViewGroup root, View container, int kind) {
        this(root, container, null, kind);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
