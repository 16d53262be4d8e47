/*
 * Holds the views of one daily-free continue row so callers reach them without further lookups.
 * inflate builds the layout and hands it to bind, which finds the four required child views in a
 * fixed order and either returns the binding or throws, naming the first view the layout lacks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

/** Binding for R.layout.item_daily_free_continue: one row of the daily-free continue list. */
public final class ItemDailyFreeContinueBinding implements ViewBinding {
    private final View rootView;
    public final EventSimpleDraweeView ivCover;
    public final CustomTextView tvTitle;
    // The layer over the cover that shows the time left until the next free read.
    public final FrameLayout flLayerDaily;
    public final CustomTextView ctvDailyFreeTime;

    /**
     * Private, so instances come only from bind, which has found every view before calling it.
     */
    private ItemDailyFreeContinueBinding(View rootView, EventSimpleDraweeView ivCover, CustomTextView tvTitle,
            FrameLayout flLayerDaily, CustomTextView ctvDailyFreeTime) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
        this.flLayerDaily = flLayerDaily;
        this.ctvDailyFreeTime = ctvDailyFreeTime;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemDailyFreeContinueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false gives the root layout params that fit that
        // parent without adding it; the root is added below only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_daily_free_continue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDailyFreeContinueBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block while id still holds the id it looked for,
        // so the code after the block knows which view is missing.
        missingId: {
            id = R.id.iv_cover;
            // findChildViewById searches the views under rootView, not rootView itself.
            EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.fl_layer_daily;
            FrameLayout flLayerDaily = ViewBindings.findChildViewById(rootView, id);
            if (flLayerDaily == null) {
                break missingId;
            }
            id = R.id.ctv_daily_free_time;
            CustomTextView ctvDailyFreeTime = ViewBindings.findChildViewById(rootView, id);
            if (ctvDailyFreeTime == null) {
                break missingId;
            }
            return new ItemDailyFreeContinueBinding(rootView, ivCover, tvTitle, flLayerDaily, ctvDailyFreeTime);
        }
        // For example, if fl_layer_daily is absent, id is R.id.fl_layer_daily here and the message
        // ends with that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
