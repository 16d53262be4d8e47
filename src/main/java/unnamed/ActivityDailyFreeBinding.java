/*
 * Binds R.layout.activity_daily_free to its FrameLayout root and its one RecyclerView. The single
 * inflate does the lookup itself and builds the binding directly, with no separate bind step.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

/** Binding for R.layout.activity_daily_free: the daily-free home's list under its toolbar. */
public final class ActivityDailyFreeBinding implements ViewBinding {
    /**
     * Public, and the same object that getRoot returns.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvContainer;

    private ActivityDailyFreeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvContainer) {
        this.rootView = rootView;
        this.rvContainer = rvContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDailyFreeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams at this
        // point.
        View root = inflater.inflate(R.layout.activity_daily_free, null, false);
        RecyclerView rvContainer = ViewBindings.findChildViewById(root, R.id.rv_container);
        if (rvContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.rv_container)));
        }
        // A root that is not a FrameLayout throws ClassCastException here.
        return new ActivityDailyFreeBinding((FrameLayout) root, rvContainer);
    }
}
