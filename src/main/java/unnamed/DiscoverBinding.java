/*
 * Resolves the Discover tab's twelve child views into typed fields once, so the tab's code reaches
 * them without further lookups. These are the check-in and online-time layouts, the gender feature
 * icons and their container, the search icon, a Lottie animation, a progress bar, the tab layout,
 * two texts and a ViewPager2. inflate produces the tree and hands it to bind, which walks the ids
 * in a fixed order and either returns a complete holder or throws. The holder keeps no state
 * beyond these references, which all belong to the one tree it was bound to; inflating again gives
 * a new holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTabLayout;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds the views of the Discover tab (layout "discover") that DiscoverFragment reaches. bind()
 * builds no instance while any of them is absent, so every field is non-null.
 */
public final class DiscoverBinding implements ViewBinding {

    /**
     * The tree's top view, returned by getRoot; every field below is one of its descendants.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clCheckInNew;

    @NonNull
    public final ConstraintLayout clOnlineTime;

    @NonNull
    public final ImageView ivFeatureFemale;

    @NonNull
    public final ImageView ivFeatureMale;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final LottieAnimationView lavOnlineTime;

    @NonNull
    public final ProgressBar pbOnlineTime;

    @NonNull
    public final RelativeLayout rlFeatureGender;

    @NonNull
    public final EventTabLayout tlTitle;

    @NonNull
    public final CustomTextView tvCatGet;

    @NonNull
    public final CustomTextView tvComics;

    @NonNull
    public final ViewPager2 vpContainer;

    /**
     * Thirteen arguments in the same order as the fields. bind is the only caller, and it passes
     * views it has just checked.
     */
    private DiscoverBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCheckInNew,
            @NonNull ConstraintLayout clOnlineTime, @NonNull ImageView ivFeatureFemale,
            @NonNull ImageView ivFeatureMale, @NonNull ImageView ivSearch,
            @NonNull LottieAnimationView lavOnlineTime, @NonNull ProgressBar pbOnlineTime,
            @NonNull RelativeLayout rlFeatureGender, @NonNull EventTabLayout tlTitle,
            @NonNull CustomTextView tvCatGet, @NonNull CustomTextView tvComics,
            @NonNull ViewPager2 vpContainer) {
        this.rootView = rootView;
        this.clCheckInNew = clCheckInNew;
        this.clOnlineTime = clOnlineTime;
        this.ivFeatureFemale = ivFeatureFemale;
        this.ivFeatureMale = ivFeatureMale;
        this.ivSearch = ivSearch;
        this.lavOnlineTime = lavOnlineTime;
        this.pbOnlineTime = pbOnlineTime;
        this.rlFeatureGender = rlFeatureGender;
        this.tlTitle = tlTitle;
        this.tvCatGet = tvCatGet;
        this.tvComics = tvComics;
        this.vpContainer = vpContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiscoverBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes from the XML are not applied, because no
        // LayoutParams can be built without one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams from it
        // without adding the view. The add is done below, and only when asked for.
        View root = inflater.inflate(R.layout.discover, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds to an inflated tree; an absent id throws NullPointerException naming that id.
     */
    @NonNull
    public static DiscoverBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is searched among the root's descendants at any depth; the root's own id
            // never matches. If two descendants share an id, the first match in child order is
            // bound.
            id = R.id.cl_check_in_new;
            ConstraintLayout clCheckInNew = ViewBindings.findChildViewById(rootView, id);
            if (clCheckInNew == null) {
                break missingId;
            }
            id = R.id.cl_online_time;
            ConstraintLayout clOnlineTime = ViewBindings.findChildViewById(rootView, id);
            if (clOnlineTime == null) {
                break missingId;
            }
            // ivFeatureFemale is looked up before ivFeatureMale. If rl_feature_gender and
            // tv_comics were both absent, the exception would name rl_feature_gender, the earlier
            // of the two.
            id = R.id.iv_feature_female;
            ImageView ivFeatureFemale = ViewBindings.findChildViewById(rootView, id);
            if (ivFeatureFemale == null) {
                break missingId;
            }
            id = R.id.iv_feature_male;
            ImageView ivFeatureMale = ViewBindings.findChildViewById(rootView, id);
            if (ivFeatureMale == null) {
                break missingId;
            }
            id = R.id.iv_search;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }
            id = R.id.lav_online_time;
            LottieAnimationView lavOnlineTime = ViewBindings.findChildViewById(rootView, id);
            if (lavOnlineTime == null) {
                break missingId;
            }
            id = R.id.pb_online_time;
            ProgressBar pbOnlineTime = ViewBindings.findChildViewById(rootView, id);
            if (pbOnlineTime == null) {
                break missingId;
            }
            id = R.id.rl_feature_gender;
            RelativeLayout rlFeatureGender = ViewBindings.findChildViewById(rootView, id);
            if (rlFeatureGender == null) {
                break missingId;
            }
            id = R.id.tl_title;
            EventTabLayout tlTitle = ViewBindings.findChildViewById(rootView, id);
            if (tlTitle == null) {
                break missingId;
            }
            id = R.id.tv_cat_get;
            CustomTextView tvCatGet = ViewBindings.findChildViewById(rootView, id);
            if (tvCatGet == null) {
                break missingId;
            }
            id = R.id.tv_comics;
            CustomTextView tvComics = ViewBindings.findChildViewById(rootView, id);
            if (tvComics == null) {
                break missingId;
            }
            // vp_container is the last check; only when it is found does construction go ahead.
            id = R.id.vp_container;
            ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
            if (vpContainer == null) {
                break missingId;
            }
            // The cast to ConstraintLayout runs here, after all twelve lookups. A root of another
            // type throws ClassCastException, not the missing-view exception.
            return new DiscoverBinding((ConstraintLayout) rootView, clCheckInNew, clOnlineTime,
                    ivFeatureFemale, ivFeatureMale, ivSearch, lavOnlineTime, pbOnlineTime,
                    rlFeatureGender, tlTitle, tvCatGet, tvComics, vpContainer);
        }
        // getResourceName turns the numeric id into the package:id/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
