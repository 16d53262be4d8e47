/*
 * Inflates the shelf tab's layout and looks up its ten views by id, holding them as typed final
 * fields for the fragment. Both inflate overloads end in bind(), which can also wrap a view
 * inflated elsewhere. bind() builds the binding only when every lookup succeeds. The first lookup
 * that returns null stops the sequence and is named in the thrown exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.elnonix.manga.R;
import com.google.android.material.tabs.TabLayout;
import com.jalralin.libstyle.CustomTextView;

/**
 * The views of the shelf tab (R.layout.fragment_my) that MyFragment reaches: the comics title,
 * the plus and manage buttons, the online-time entry, and the tabs over the pager of shelf pages.
 */
public final class MyFragmentBinding implements ViewBinding {
    /**
     * Unlike the child views, the root is private; getRoot() returns it, typed as the
     * CoordinatorLayout that the layout's root must be.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout clOnlineTime;

    @NonNull
    public final ImageView ivPlus;

    @NonNull
    public final LottieAnimationView lavOnlineTime;

    @NonNull
    public final FragmentContainerView myFragment;

    @NonNull
    public final TabLayout tlMyTab;

    @NonNull
    public final CustomTextView tvCatGet;

    @NonNull
    public final CustomTextView tvComics;

    @NonNull
    public final CustomTextView tvManage;

    @NonNull
    public final View vManage;

    @NonNull
    public final ViewPager2 vpContainer;

    private MyFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout clOnlineTime, @NonNull ImageView ivPlus,
            @NonNull LottieAnimationView lavOnlineTime, @NonNull FragmentContainerView myFragment,
            @NonNull TabLayout tlMyTab, @NonNull CustomTextView tvCatGet,
            @NonNull CustomTextView tvComics, @NonNull CustomTextView tvManage,
            @NonNull View vManage, @NonNull ViewPager2 vpContainer) {
        this.rootView = rootView;
        this.clOnlineTime = clOnlineTime;
        this.ivPlus = ivPlus;
        this.lavOnlineTime = lavOnlineTime;
        this.myFragment = myFragment;
        this.tlMyTab = tlMyTab;
        this.tvCatGet = tvCatGet;
        this.tvComics = tvComics;
        this.tvManage = tvManage;
        this.vManage = vManage;
        this.vpContainer = vpContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without layout params from a container, so whatever
        // adds it later has to supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can still create layout
        // params that suit it; attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_my, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, and the root is added before bind()
            // checks its children.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyFragmentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the failure names the first one missing.
        int id;
        // A break out of this labelled block skips the return and lands on the throw below, so
        // every failed check leaves the same way.
        missingId: {
            id = R.id.cl_online_time;
            // findChildViewById searches only the views below rootView, so rootView's own id never
            // matches.
            ConstraintLayout clOnlineTime = ViewBindings.findChildViewById(rootView, id);
            if (clOnlineTime == null) {
                break missingId;
            }

            id = R.id.iv_plus;
            ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
            if (ivPlus == null) {
                break missingId;
            }

            id = R.id.lav_online_time;
            LottieAnimationView lavOnlineTime = ViewBindings.findChildViewById(rootView, id);
            if (lavOnlineTime == null) {
                break missingId;
            }

            id = R.id.my_fragment;
            FragmentContainerView myFragment = ViewBindings.findChildViewById(rootView, id);
            if (myFragment == null) {
                break missingId;
            }

            id = R.id.tl_my_tab;
            TabLayout tlMyTab = ViewBindings.findChildViewById(rootView, id);
            if (tlMyTab == null) {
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

            id = R.id.tv_manage;
            CustomTextView tvManage = ViewBindings.findChildViewById(rootView, id);
            if (tvManage == null) {
                break missingId;
            }

            id = R.id.v_manage;
            View vManage = ViewBindings.findChildViewById(rootView, id);
            if (vManage == null) {
                break missingId;
            }

            // Only when this tenth lookup also succeeds is the binding built.
            id = R.id.vp_container;
            ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
            if (vpContainer == null) {
                break missingId;
            }

            // The cast requires rootView to be a CoordinatorLayout. A root of another kind passes
            // every lookup and then throws ClassCastException here.
            return new MyFragmentBinding((CoordinatorLayout) rootView, clOnlineTime, ivPlus,
                    lavOnlineTime, myFragment, tlMyTab, tvCatGet, tvComics, tvManage, vManage,
                    vpContainer);
        }
        // For example, if tv_cat_get cannot be found, the first five lookups succeed, id is left
        // at R.id.tv_cat_get, and the message names that entry with its package and the id type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
