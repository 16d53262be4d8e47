/*
 * Binds the novel reader settings layout to typed view fields. inflate builds the tree from
 * R.layout.layout_novel_reader_settings and hands its root to bind. bind looks up twenty-two child
 * ids beneath that root and passes the views to the private constructor. The first id not found,
 * in the fixed order of the checks, ends the lookups and is named in a NullPointerException, so a
 * caller gets either every field filled or an exception. The RelativeLayout root is held twice: as
 * the private rootView that getRoot returns, and as the public rlRoot.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutNovelReaderSettingsBinding implements ViewBinding {
    /**
     * Same object as rlRoot; getRoot exposes this one, and every other view field lies beneath it.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivBrightnessMax;
    @NonNull
    public final ImageView ivBrightnessMin;
    @NonNull
    public final LinearLayout llBrightness;
    /**
     * ll_container must really be a ConstraintLayout in the layout, unlike the LinearLayout ids
     * around it, or bind fails when it assigns the found view.
     */
    @NonNull
    public final ConstraintLayout llContainer;
    @NonNull
    public final LinearLayout llTextSize;
    @NonNull
    public final LinearLayout llTextType;
    /**
     * rbColor1 to rbColor3 are plain Views, so any view class under those ids is accepted, while
     * rbColor4 must be an ImageView.
     */
    @NonNull
    public final View rbColor1;
    @NonNull
    public final View rbColor2;
    @NonNull
    public final View rbColor3;
    @NonNull
    public final ImageView rbColor4;
    @NonNull
    public final LinearLayout rgBackground;
    /**
     * Not found by id: bind fills it by casting the root view itself, so it is the same instance
     * as rootView.
     */
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final AppCompatSeekBar sbBrightness;
    @NonNull
    public final SwitchCompat swbAutoPay;
    @NonNull
    public final CustomTextView tvAutoPay;
    @NonNull
    public final CustomTextView tvBrightnessTitle;
    @NonNull
    public final CustomTextView tvColorTitle;
    @NonNull
    public final CustomTextView tvTextSizeMax;
    @NonNull
    public final CustomTextView tvTextSizeMin;
    @NonNull
    public final CustomTextView tvTextSizeTitle;
    @NonNull
    public final TextView tvTextType1;
    @NonNull
    public final CustomTextView tvTextType2;
    @NonNull
    public final View vBg;

    /**
     * Only bind calls this, after every lookup has succeeded, passing the root twice as rootView
     * and rlRoot. Arguments are matched by position, so their order must stay in step with the
     * call in bind.
     */
    private LayoutNovelReaderSettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBrightnessMax, @NonNull ImageView ivBrightnessMin, @NonNull LinearLayout llBrightness, @NonNull ConstraintLayout llContainer, @NonNull LinearLayout llTextSize, @NonNull LinearLayout llTextType, @NonNull View rbColor1, @NonNull View rbColor2, @NonNull View rbColor3, @NonNull ImageView rbColor4, @NonNull LinearLayout rgBackground, @NonNull RelativeLayout rlRoot, @NonNull AppCompatSeekBar sbBrightness, @NonNull SwitchCompat swbAutoPay, @NonNull CustomTextView tvAutoPay, @NonNull CustomTextView tvBrightnessTitle, @NonNull CustomTextView tvColorTitle, @NonNull CustomTextView tvTextSizeMax, @NonNull CustomTextView tvTextSizeMin, @NonNull CustomTextView tvTextSizeTitle, @NonNull TextView tvTextType1, @NonNull CustomTextView tvTextType2, @NonNull View vBg) {
        this.rootView = rootView;
        this.ivBrightnessMax = ivBrightnessMax;
        this.ivBrightnessMin = ivBrightnessMin;
        this.llBrightness = llBrightness;
        this.llContainer = llContainer;
        this.llTextSize = llTextSize;
        this.llTextType = llTextType;
        this.rbColor1 = rbColor1;
        this.rbColor2 = rbColor2;
        this.rbColor3 = rbColor3;
        this.rbColor4 = rbColor4;
        this.rgBackground = rgBackground;
        this.rlRoot = rlRoot;
        this.sbBrightness = sbBrightness;
        this.swbAutoPay = swbAutoPay;
        this.tvAutoPay = tvAutoPay;
        this.tvBrightnessTitle = tvBrightnessTitle;
        this.tvColorTitle = tvColorTitle;
        this.tvTextSizeMax = tvTextSizeMax;
        this.tvTextSizeMin = tvTextSizeMin;
        this.tvTextSizeTitle = tvTextSizeTitle;
        this.tvTextType1 = tvTextType1;
        this.tvTextType2 = tvTextType2;
        this.vBg = vBg;
    }

    /**
     * Returns the root the binding was built from, the view the caller attaches or displays.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and false, so the root stays detached and gets no LayoutParams from any
     * container until the caller adds it somewhere.
     */
    @NonNull
    public static LayoutNovelReaderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNovelReaderSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than parent, which is the view bind needs. A non-null parent only shapes the root's
        // LayoutParams; attaching is done separately below.
        View root = inflater.inflate(R.layout.layout_novel_reader_settings, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs the checks in a fixed order and stops at the first missing id. If several are missing,
     * only the earliest in this sequence is reported.
     */
    @NonNull
    public static LayoutNovelReaderSettingsBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id still in "id".
        int id;
        missingId: {
            id = R.id.iv_brightness_max;
            // Assigning the result to a typed local casts the found view. A view of another class
            // under this id therefore throws ClassCastException instead of taking the missing-id
            // path.
            ImageView ivBrightnessMax = ViewBindings.findChildViewById(rootView, id);
            if (ivBrightnessMax == null) {
                break missingId;
            }

            id = R.id.iv_brightness_min;
            ImageView ivBrightnessMin = ViewBindings.findChildViewById(rootView, id);
            if (ivBrightnessMin == null) {
                break missingId;
            }

            id = R.id.ll_brightness;
            LinearLayout llBrightness = ViewBindings.findChildViewById(rootView, id);
            if (llBrightness == null) {
                break missingId;
            }

            id = R.id.ll_container;
            ConstraintLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.ll_text_size;
            LinearLayout llTextSize = ViewBindings.findChildViewById(rootView, id);
            if (llTextSize == null) {
                break missingId;
            }

            id = R.id.ll_text_type;
            LinearLayout llTextType = ViewBindings.findChildViewById(rootView, id);
            if (llTextType == null) {
                break missingId;
            }

            id = R.id.rb_color_1;
            View rbColor1 = ViewBindings.findChildViewById(rootView, id);
            if (rbColor1 == null) {
                break missingId;
            }

            id = R.id.rb_color_2;
            View rbColor2 = ViewBindings.findChildViewById(rootView, id);
            if (rbColor2 == null) {
                break missingId;
            }

            id = R.id.rb_color_3;
            View rbColor3 = ViewBindings.findChildViewById(rootView, id);
            if (rbColor3 == null) {
                break missingId;
            }

            id = R.id.rb_color_4;
            ImageView rbColor4 = ViewBindings.findChildViewById(rootView, id);
            if (rbColor4 == null) {
                break missingId;
            }

            id = R.id.rg_background;
            LinearLayout rgBackground = ViewBindings.findChildViewById(rootView, id);
            if (rgBackground == null) {
                break missingId;
            }

            // This cast sits between the lookups. A root that is not a RelativeLayout throws
            // ClassCastException here only after the first eleven ids were found; a missing
            // earlier id still gives the NullPointerException.
            RelativeLayout rlRoot = (RelativeLayout) rootView;

            id = R.id.sb_brightness;
            AppCompatSeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
            if (sbBrightness == null) {
                break missingId;
            }

            id = R.id.swb_auto_pay;
            SwitchCompat swbAutoPay = ViewBindings.findChildViewById(rootView, id);
            if (swbAutoPay == null) {
                break missingId;
            }

            id = R.id.tv_auto_pay;
            CustomTextView tvAutoPay = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoPay == null) {
                break missingId;
            }

            id = R.id.tv_brightness_title;
            CustomTextView tvBrightnessTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBrightnessTitle == null) {
                break missingId;
            }

            id = R.id.tv_color_title;
            CustomTextView tvColorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvColorTitle == null) {
                break missingId;
            }

            id = R.id.tv_text_size_max;
            CustomTextView tvTextSizeMax = ViewBindings.findChildViewById(rootView, id);
            if (tvTextSizeMax == null) {
                break missingId;
            }

            id = R.id.tv_text_size_min;
            CustomTextView tvTextSizeMin = ViewBindings.findChildViewById(rootView, id);
            if (tvTextSizeMin == null) {
                break missingId;
            }

            id = R.id.tv_text_size_title;
            CustomTextView tvTextSizeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTextSizeTitle == null) {
                break missingId;
            }

            // tv_text_type_1 is looked up as a TextView, so any TextView subclass passes, whereas
            // the neighbouring text ids must be CustomTextView.
            id = R.id.tv_text_type_1;
            TextView tvTextType1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTextType1 == null) {
                break missingId;
            }

            id = R.id.tv_text_type_2;
            CustomTextView tvTextType2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTextType2 == null) {
                break missingId;
            }

            // v_bg is the last lookup, so passing this check means all twenty-two children were
            // found.
            id = R.id.v_bg;
            View vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            // rootView is cast again for the private field. Both casts yield the same object, so
            // rlRoot and getRoot() always refer to one view.
            return new LayoutNovelReaderSettingsBinding((RelativeLayout) rootView, ivBrightnessMax,
                    ivBrightnessMin, llBrightness, llContainer, llTextSize, llTextType, rbColor1,
                    rbColor2, rbColor3, rbColor4, rgBackground, rlRoot, sbBrightness, swbAutoPay,
                    tvAutoPay, tvBrightnessTitle, tvColorTitle, tvTextSizeMax, tvTextSizeMin,
                    tvTextSizeTitle, tvTextType1, tvTextType2, vBg);
        }
        // Reached only through a break, so id still holds the child that was not found.
        // getResourceName gives "package:type/entry", e.g. "com.elnonix.manga:id/v_bg".
        String missingId = rootView.getResources().getResourceName(id);
        // The message then reads "Missing required view with ID: com.elnonix.manga:id/v_bg".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
