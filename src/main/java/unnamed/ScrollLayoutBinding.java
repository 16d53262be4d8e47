/*
 * Holds references to the views of one scrolling layout, so callers reach them through fields
 * instead of repeated lookups, and exposes the root ConstraintLayout through ViewBinding. All
 * fields are final and set once by the constructor, which stores each argument as given without
 * checks. Nothing here inflates or finds views. Whoever builds the binding must pass views from
 * one inflated hierarchy, in the constructor's parameter order.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ScrollLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Ordinal names follow the constructor's parameter order, not any on-screen order, so
     * same-typed fields are told apart only by position.
     */
    public final View firstView;
    /**
     * A HorizontalScrollView accepts only one direct child, so whatever it scrolls sits under a
     * single container.
     */
    public final HorizontalScrollView scrollView;
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout thirdLayout;
    public final ConstraintLayout fourthLayout;
    public final SimpleDraweeView firstDrawee;
    public final SimpleDraweeView secondDrawee;
    public final SimpleDraweeView thirdDrawee;
    public final SimpleDraweeView fourthDrawee;
    public final SimpleDraweeView fifthDrawee;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView recyclerView;
    /**
     * A Space takes room in the layout but draws nothing.
     */
    public final Space space;
    public final View secondView;
    /**
     * Seventeen CustomTextView fields share one type, so swapping two arguments still compiles and
     * silently binds the wrong text view.
     */
    public final CustomTextView firstText;
    public final CustomTextView secondText;
    public final CustomTextView thirdText;
    public final CustomTextView fourthText;
    public final CustomTextView fifthText;
    public final CustomTextView sixthText;
    public final CustomTextView seventhText;
    public final CustomTextView eighthText;
    public final CustomTextView ninthText;
    public final CustomTextView tenthText;
    public final CustomTextView eleventhText;
    /**
     * fourthImage sits between eleventhText and twelfthText in the parameter list, not next to the
     * other images.
     */
    public final ImageView fourthImage;
    public final CustomTextView twelfthText;
    public final CustomTextView thirteenthText;
    public final CustomTextView fourteenthText;
    public final CustomTextView fifteenthText;
    public final CustomTextView sixteenthText;
    public final CustomTextView seventeenthText;
    public final View thirdView;
    public final View fourthView;
    /**
     * Once inflated, a ViewStub is replaced in the hierarchy by its layout, and this field still
     * refers to the removed stub; use the view that inflate returns.
     */
    public final ViewStub viewStub;

    /**
     * Forty parameters in a fixed order. When adding or removing a view, check each argument's
     * position against this list, because swapping same-typed neighbours gives no compile error.
     */
    public ScrollLayoutBinding(ConstraintLayout rootLayout, View firstView, HorizontalScrollView scrollView,
            ConstraintLayout firstLayout, ConstraintLayout secondLayout, ConstraintLayout thirdLayout,
            ConstraintLayout fourthLayout, SimpleDraweeView firstDrawee, SimpleDraweeView secondDrawee,
            SimpleDraweeView thirdDrawee, SimpleDraweeView fourthDrawee, SimpleDraweeView fifthDrawee,
            ImageView firstImage, ImageView secondImage, ImageView thirdImage, NestedScrollView nestedScrollView,
            RecyclerView recyclerView, Space space, View secondView, CustomTextView firstText,
            CustomTextView secondText, CustomTextView thirdText, CustomTextView fourthText, CustomTextView fifthText,
            CustomTextView sixthText, CustomTextView seventhText, CustomTextView eighthText, CustomTextView ninthText,
            CustomTextView tenthText, CustomTextView eleventhText, ImageView fourthImage, CustomTextView twelfthText,
            CustomTextView thirteenthText, CustomTextView fourteenthText, CustomTextView fifteenthText,
            CustomTextView sixteenthText, CustomTextView seventeenthText, View thirdView, View fourthView,
            ViewStub viewStub) {
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.scrollView = scrollView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.firstDrawee = firstDrawee;
        this.secondDrawee = secondDrawee;
        this.thirdDrawee = thirdDrawee;
        this.fourthDrawee = fourthDrawee;
        this.fifthDrawee = fifthDrawee;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.nestedScrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        this.space = space;
        this.secondView = secondView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.fourthImage = fourthImage;
        this.twelfthText = twelfthText;
        this.thirteenthText = thirteenthText;
        this.fourteenthText = fourteenthText;
        this.fifteenthText = fifteenthText;
        this.sixteenthText = sixteenthText;
        this.seventeenthText = seventeenthText;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.viewStub = viewStub;
    }

    /**
     * Returns the first constructor argument.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
