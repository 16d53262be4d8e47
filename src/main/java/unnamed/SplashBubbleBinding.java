/*
 * Wraps the inflated bubble layout. inflate builds the view tree and passes it to bind, which
 * casts the root to NestedScrollView and keeps it for getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

/**
 * Binds R.layout.layout_splash_bubble, the bubble the launch screen can show over itself; its
 * root is a NestedScrollView.
 */
public final class SplashBubbleBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    private SplashBubbleBinding(@NonNull NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated without attaching, so the parent only lends its layout
        // parameters. The view is added by hand when attachToParent is set, and a null parent then
        // throws.
        View root = inflater.inflate(R.layout.layout_splash_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBubbleBinding bind(@NonNull View rootView) {
        // A root that is not a NestedScrollView fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SplashBubbleBinding((NestedScrollView) rootView);
    }
}
