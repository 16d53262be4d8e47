/*
 * Provides typed access to a dialog layout whose root is a NestedScrollView, exposing 34 child
 * views. These are a main ConstraintLayout, two ImageViews, a BottomRoundRelativeLayout, a Space,
 * a ConstraintLayout held as tvSubscribe, two plain Views and CustomTextViews, including three
 * numbered groups of seven. inflate builds the tree from R.layout.dialog_premium_detail and passes
 * its root to bind. bind searches the tree for each id in declaration order and calls the private
 * constructor only when all 34 are present. A caller therefore never sees a partly filled binding:
 * it gets every reference or a NullPointerException naming the first absent id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.view.BottomRoundRelativeLayout;
import com.jalralin.libstyle.CustomTextView;

public final class DialogPremiumDetailBinding implements ViewBinding {
    /**
     * getRoot() returns this NestedScrollView rather than a ConstraintLayout, so code that adds
     * the root to a window or casts it must expect that type.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final ImageView ivClose;

    /**
     * Typed as BottomRoundRelativeLayout; bind fails with ClassCastException if the view with id
     * rl_top is a plain RelativeLayout or any other class.
     */
    @NonNull
    public final BottomRoundRelativeLayout rlTop;

    /**
     * This Space comes from androidx.legacy.widget, not android.widget, so a layout that declares
     * the framework Space under id space would fail the typed lookup.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final CustomTextView tvDes;

    @NonNull
    public final CustomTextView tvFistMonth;

    /**
     * tvPremium1 to tvPremium7 map to ids tv_premium_1 to tv_premium_7; the digit suffix is the
     * only thing in this class that pairs each one with the matching tvPremiumDes and
     * tvPremiumPrice field.
     */
    @NonNull
    public final CustomTextView tvPremium1;

    @NonNull
    public final CustomTextView tvPremium2;

    @NonNull
    public final CustomTextView tvPremium3;

    @NonNull
    public final CustomTextView tvPremium4;

    @NonNull
    public final CustomTextView tvPremium5;

    @NonNull
    public final CustomTextView tvPremium6;

    @NonNull
    public final CustomTextView tvPremium7;

    /**
     * The description views use the same 1 to 7 numbering; each is a separate required lookup, so
     * removing any one from the layout makes bind throw.
     */
    @NonNull
    public final CustomTextView tvPremiumDes1;

    @NonNull
    public final CustomTextView tvPremiumDes2;

    @NonNull
    public final CustomTextView tvPremiumDes3;

    @NonNull
    public final CustomTextView tvPremiumDes4;

    @NonNull
    public final CustomTextView tvPremiumDes5;

    @NonNull
    public final CustomTextView tvPremiumDes6;

    @NonNull
    public final CustomTextView tvPremiumDes7;

    /**
     * The seven price views follow the same numbering; nothing in this class sets their text, so
     * their content comes from the layout or from callers.
     */
    @NonNull
    public final CustomTextView tvPremiumPrice1;

    @NonNull
    public final CustomTextView tvPremiumPrice2;

    @NonNull
    public final CustomTextView tvPremiumPrice3;

    @NonNull
    public final CustomTextView tvPremiumPrice4;

    @NonNull
    public final CustomTextView tvPremiumPrice5;

    @NonNull
    public final CustomTextView tvPremiumPrice6;

    @NonNull
    public final CustomTextView tvPremiumPrice7;

    @NonNull
    public final CustomTextView tvPremiumRules;

    /**
     * Despite its tv prefix, this field is a ConstraintLayout, matching the type bind looks it up
     * as; casting it to CustomTextView would throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout tvSubscribe;

    @NonNull
    public final CustomTextView tvTitle;

    @NonNull
    public final CustomTextView tvTotal;

    /**
     * vHolder and vLine are typed only as View, so any view class with those ids passes the
     * lookup, and callers get only base View methods without a cast.
     */
    @NonNull
    public final View vHolder;

    @NonNull
    public final View vLine;

    private DialogPremiumDetailBinding(@NonNull NestedScrollView rootView, @NonNull ConstraintLayout clMain,
            @NonNull ImageView ivCard, @NonNull ImageView ivClose, @NonNull BottomRoundRelativeLayout rlTop,
            @NonNull Space space, @NonNull CustomTextView tvDes, @NonNull CustomTextView tvFistMonth,
            @NonNull CustomTextView tvPremium1, @NonNull CustomTextView tvPremium2,
            @NonNull CustomTextView tvPremium3, @NonNull CustomTextView tvPremium4,
            @NonNull CustomTextView tvPremium5, @NonNull CustomTextView tvPremium6,
            @NonNull CustomTextView tvPremium7, @NonNull CustomTextView tvPremiumDes1,
            @NonNull CustomTextView tvPremiumDes2, @NonNull CustomTextView tvPremiumDes3,
            @NonNull CustomTextView tvPremiumDes4, @NonNull CustomTextView tvPremiumDes5,
            @NonNull CustomTextView tvPremiumDes6, @NonNull CustomTextView tvPremiumDes7,
            @NonNull CustomTextView tvPremiumPrice1, @NonNull CustomTextView tvPremiumPrice2,
            @NonNull CustomTextView tvPremiumPrice3, @NonNull CustomTextView tvPremiumPrice4,
            @NonNull CustomTextView tvPremiumPrice5, @NonNull CustomTextView tvPremiumPrice6,
            @NonNull CustomTextView tvPremiumPrice7, @NonNull CustomTextView tvPremiumRules,
            @NonNull ConstraintLayout tvSubscribe, @NonNull CustomTextView tvTitle,
            @NonNull CustomTextView tvTotal, @NonNull View vHolder, @NonNull View vLine) {
        // Assignment order mirrors parameter order; because all fields are final, a binding's
        // references stay fixed after this point even if the views are later removed from the
        // tree.
        this.rootView = rootView;
        this.clMain = clMain;
        this.ivCard = ivCard;
        this.ivClose = ivClose;
        this.rlTop = rlTop;
        this.space = space;
        this.tvDes = tvDes;
        this.tvFistMonth = tvFistMonth;
        this.tvPremium1 = tvPremium1;
        this.tvPremium2 = tvPremium2;
        this.tvPremium3 = tvPremium3;
        this.tvPremium4 = tvPremium4;
        this.tvPremium5 = tvPremium5;
        this.tvPremium6 = tvPremium6;
        this.tvPremium7 = tvPremium7;
        this.tvPremiumDes1 = tvPremiumDes1;
        this.tvPremiumDes2 = tvPremiumDes2;
        this.tvPremiumDes3 = tvPremiumDes3;
        this.tvPremiumDes4 = tvPremiumDes4;
        this.tvPremiumDes5 = tvPremiumDes5;
        this.tvPremiumDes6 = tvPremiumDes6;
        this.tvPremiumDes7 = tvPremiumDes7;
        this.tvPremiumPrice1 = tvPremiumPrice1;
        this.tvPremiumPrice2 = tvPremiumPrice2;
        this.tvPremiumPrice3 = tvPremiumPrice3;
        this.tvPremiumPrice4 = tvPremiumPrice4;
        this.tvPremiumPrice5 = tvPremiumPrice5;
        this.tvPremiumPrice6 = tvPremiumPrice6;
        this.tvPremiumPrice7 = tvPremiumPrice7;
        this.tvPremiumRules = tvPremiumRules;
        this.tvSubscribe = tvSubscribe;
        this.tvTitle = tvTitle;
        this.tvTotal = tvTotal;
        this.vHolder = vHolder;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPremiumDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the tree is built without a parent, so the root
        // NestedScrollView's layout_ attributes are not applied until a caller adds it with its
        // own LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPremiumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false builds LayoutParams from parent and leaves attachment to the
        // explicit addView; with attachToParent true and parent null, addView throws
        // NullPointerException before bind runs.
        View root = inflater.inflate(R.layout.dialog_premium_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPremiumDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Thirty-four lookups run in declaration order, each breaking out of the block on null;
        // for example, if tv_premium_3 and tv_title are both absent, tv_premium_3 fails first, id
        // holds R.id.tv_premium_3, and the message names only that id.
        missingId: {
            id = R.id.cl_main;
            ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.iv_card;
            ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rl_top;
            BottomRoundRelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.space;
            // findChildViewById is generic, so its result is cast to the variable's declared type
            // at this assignment; a view of another class under this id throws ClassCastException
            // instead of reaching the missing-view error below.
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tv_des;
            CustomTextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_fist_month;
            CustomTextView tvFistMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvFistMonth == null) {
                break missingId;
            }

            id = R.id.tv_premium_1;
            CustomTextView tvPremium1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremium1 == null) {
                break missingId;
            }

            id = R.id.tv_premium_2;
            CustomTextView tvPremium2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremium2 == null) {
                break missingId;
            }

            id = R.id.tv_premium_3;
            CustomTextView tvPremium3 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremium3 == null) {
                break missingId;
            }

            id = R.id.tv_premium_4;
            CustomTextView tvPremium4 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremium4 == null) {
                break missingId;
            }

            id = R.id.tv_premium_5;
            CustomTextView tvPremium5 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremium5 == null) {
                break missingId;
            }

            id = R.id.tv_premium_6;
            CustomTextView tvPremium6 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremium6 == null) {
                break missingId;
            }

            id = R.id.tv_premium_7;
            CustomTextView tvPremium7 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremium7 == null) {
                break missingId;
            }

            id = R.id.tv_premium_des_1;
            CustomTextView tvPremiumDes1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumDes1 == null) {
                break missingId;
            }

            id = R.id.tv_premium_des_2;
            CustomTextView tvPremiumDes2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumDes2 == null) {
                break missingId;
            }

            id = R.id.tv_premium_des_3;
            CustomTextView tvPremiumDes3 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumDes3 == null) {
                break missingId;
            }

            id = R.id.tv_premium_des_4;
            CustomTextView tvPremiumDes4 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumDes4 == null) {
                break missingId;
            }

            id = R.id.tv_premium_des_5;
            CustomTextView tvPremiumDes5 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumDes5 == null) {
                break missingId;
            }

            id = R.id.tv_premium_des_6;
            CustomTextView tvPremiumDes6 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumDes6 == null) {
                break missingId;
            }

            id = R.id.tv_premium_des_7;
            CustomTextView tvPremiumDes7 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumDes7 == null) {
                break missingId;
            }

            id = R.id.tv_premium_price_1;
            CustomTextView tvPremiumPrice1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumPrice1 == null) {
                break missingId;
            }

            id = R.id.tv_premium_price_2;
            CustomTextView tvPremiumPrice2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumPrice2 == null) {
                break missingId;
            }

            id = R.id.tv_premium_price_3;
            CustomTextView tvPremiumPrice3 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumPrice3 == null) {
                break missingId;
            }

            id = R.id.tv_premium_price_4;
            CustomTextView tvPremiumPrice4 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumPrice4 == null) {
                break missingId;
            }

            id = R.id.tv_premium_price_5;
            CustomTextView tvPremiumPrice5 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumPrice5 == null) {
                break missingId;
            }

            id = R.id.tv_premium_price_6;
            CustomTextView tvPremiumPrice6 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumPrice6 == null) {
                break missingId;
            }

            id = R.id.tv_premium_price_7;
            CustomTextView tvPremiumPrice7 = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumPrice7 == null) {
                break missingId;
            }

            id = R.id.tv_premium_rules;
            CustomTextView tvPremiumRules = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumRules == null) {
                break missingId;
            }

            id = R.id.tv_subscribe;
            ConstraintLayout tvSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscribe == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_total;
            CustomTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            id = R.id.v_holder;
            View vHolder = ViewBindings.findChildViewById(rootView, id);
            if (vHolder == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root is cast to NestedScrollView, so a
            // layout with another top-level class throws ClassCastException here even though all
            // children were found.
            return new DialogPremiumDetailBinding((NestedScrollView) rootView, clMain, ivCard, ivClose, rlTop, space,
                    tvDes, tvFistMonth, tvPremium1, tvPremium2, tvPremium3, tvPremium4, tvPremium5, tvPremium6,
                    tvPremium7, tvPremiumDes1, tvPremiumDes2, tvPremiumDes3, tvPremiumDes4, tvPremiumDes5,
                    tvPremiumDes6, tvPremiumDes7, tvPremiumPrice1, tvPremiumPrice2, tvPremiumPrice3, tvPremiumPrice4,
                    tvPremiumPrice5, tvPremiumPrice6, tvPremiumPrice7, tvPremiumRules, tvSubscribe, tvTitle, tvTotal,
                    vHolder, vLine);
        }
        // id holds the last value assigned before the break, which is the failing one, and
        // getResourceName turns it into the full resource name; the exception is thrown rather
        // than returned, so callers of inflate or bind receive it directly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
