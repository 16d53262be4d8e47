/*
 * View binding for an explore screen layout. The constructor stores one final reference per view,
 * nested binding or stub, and getRoot hands back the root ConstraintLayout. The class keeps no
 * other state and does no lookup itself, so whatever creates it must already have found each view.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.libstyle.LockableNestedScrollView;
import com.elnonix.libstyle.rolling_text.RollingTextView;

public final class ExploreLayoutBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The five ConstraintLayout sections share one type, so swapping two of them in the
     * constructor call still compiles but wires the wrong section.
     */
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout emptyLayout;
    public final ConstraintLayout errorLayout;
    /**
     * A constraint Group toggles visibility for the views it references, so changing its
     * visibility affects all of them together.
     */
    public final Group groupContent;
    /**
     * The four icons, like the four animations and the three lists, are told apart only by their
     * position in the constructor's parameters.
     */
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final ImageView iconFourth;
    public final LottieAnimationView animationFirst;
    public final LottieAnimationView animationSecond;
    public final LottieAnimationView animationThird;
    /**
     * A nested binding rather than a view; its own root and children are reached through it.
     */
    public final AdContainerBinding itemBinding;
    public final LottieAnimationView animationFourth;
    public final RecyclerView listFirst;
    public final RecyclerView listSecond;
    public final RecyclerView listThird;
    public final LockableNestedScrollView scrollView;
    public final SwitchCompat switchView;
    public final CustomTextView titleText;
    public final CustomTextView subtitleText;
    public final CustomTextView descText;
    public final CustomTextView actionText;
    public final CustomTextView priceText;
    /**
     * The text fields are split by type: seven CustomTextView and two RollingTextView references.
     */
    public final RollingTextView rollingTitle;
    public final CustomTextView countText;
    public final CustomTextView hintText;
    public final RollingTextView rollingCount;
    public final View overlayView;
    /**
     * Once a ViewStub is inflated it removes itself from the hierarchy, so this reference then
     * points at a detached stub; the inflated view must be taken from inflate() or looked up.
     */
    public final ViewStub stubView;

    /**
     * Returned by getRoot, so this is the view handed to whatever hosts this binding.
     */
    public final ConstraintLayout rootLayout;
    /**
     * The divider is kept for direct access but is not the root; getRoot never returns it.
     */
    public final View divider;

    /**
     * Parameters arrive in a different order from the field declarations. rootLayout and divider
     * come first here though they are declared last, and itemBinding sits between animationThird
     * and animationFourth. Values are stored without null checks.
     */
    public ExploreLayoutBinding(ConstraintLayout rootLayout,
                                final View divider,
                                ConstraintLayout headerLayout,
                                ConstraintLayout contentLayout,
                                ConstraintLayout footerLayout,
                                ConstraintLayout emptyLayout,
                                ConstraintLayout errorLayout,
                                Group groupContent,
                                ImageView iconFirst,
                                ImageView iconSecond,
                                ImageView iconThird,
                                ImageView iconFourth,
                                LottieAnimationView animationFirst,
                                LottieAnimationView animationSecond,
                                LottieAnimationView animationThird,
                                AdContainerBinding itemBinding,
                                LottieAnimationView animationFourth,
                                RecyclerView listFirst,
                                RecyclerView listSecond,
                                RecyclerView listThird,
                                LockableNestedScrollView scrollView,
                                SwitchCompat switchView,
                                CustomTextView titleText,
                                CustomTextView subtitleText,
                                CustomTextView descText,
                                CustomTextView actionText,
                                CustomTextView priceText,
                                RollingTextView rollingTitle,
                                CustomTextView countText,
                                CustomTextView hintText,
                                RollingTextView rollingCount,
                                View overlayView,
                                ViewStub stubView) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.groupContent = groupContent;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.animationFirst = animationFirst;
        this.animationSecond = animationSecond;
        this.animationThird = animationThird;
        this.itemBinding = itemBinding;
        this.animationFourth = animationFourth;
        this.listFirst = listFirst;
        this.listSecond = listSecond;
        this.listThird = listThird;
        this.scrollView = scrollView;
        this.switchView = switchView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descText = descText;
        this.actionText = actionText;
        this.priceText = priceText;
        this.rollingTitle = rollingTitle;
        this.countText = countText;
        this.hintText = hintText;
        this.rollingCount = rollingCount;
        this.overlayView = overlayView;
        this.stubView = stubView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
