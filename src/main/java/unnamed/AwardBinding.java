/*
 * Looks up the five child views of one check-in step once and keeps them as fields, so callers
 * reach them without searching again. bind checks them in a fixed order and returns a binding only
 * when all are found; otherwise it throws, naming the first missing id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * A binding several layouts share. bind(View) binds R.layout.item_check_in_step (one day of the
 * check-in step bar): the reward above, the step dot between its left and right connectors, the
 * day below.
 */
public final class AwardBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    public final CustomTextView tvReward;
    public final View vLeft;
    public final ImageView ivStep;
    public final View vRight;
    public final CustomTextView tvDay;

    /**
     * Private, so instances come only from bind, after every view has been found non-null.
     */
    private AwardBinding(@NonNull View rootView, CustomTextView tvReward, View vLeft, ImageView ivStep,
            View vRight, CustomTextView tvDay) {
        this.rootView = rootView;
        this.tvReward = tvReward;
        this.vLeft = vLeft;
        this.ivStep = ivStep;
        this.vRight = vRight;
        this.tvDay = tvDay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds a check-in day (R.layout.item_check_in_step). */
    @NonNull
    public static AwardBinding bind(@NonNull View rootView) {
        int id = R.id.tv_reward;
        // A failed lookup breaks out of this labelled block to the single throw below, with id
        // still holding the view not found. For example, if iv_step is absent, the message names
        // iv_step.
        missing:
        {
            CustomTextView tvReward = ViewBindings.findChildViewById(rootView, id);
            if (tvReward == null) break missing;
            id = R.id.v_left;
            View vLeft = ViewBindings.findChildViewById(rootView, id);
            if (vLeft == null) break missing;
            id = R.id.iv_step;
            ImageView ivStep = ViewBindings.findChildViewById(rootView, id);
            if (ivStep == null) break missing;
            id = R.id.v_right;
            View vRight = ViewBindings.findChildViewById(rootView, id);
            if (vRight == null) break missing;
            id = R.id.tv_day;
            CustomTextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) break missing;
            return new AwardBinding(rootView, tvReward, vLeft, ivStep, vRight, tvDay);
        }
        // getResourceName turns the numeric id back into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
