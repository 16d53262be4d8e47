/*
 * View binding shared by several layouts: layoutId records which layout built it, and the root
 * plus three children sit in generic fields. The static factories look up required children by id.
 * At the first missing child they log that id's resource name and return null instead of a
 * binding. getRoot returns the stored root cast by layout id: ids 2 and 4 cast to RelativeLayout
 * and LinearLayout, and every other id to ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

public final class SectionBinding implements ViewBinding {
    /**
     * The two constructors without an id argument fix 18 and 19, and the factories pass 5, 20 and
     * 3.
     */
    public final int layoutId;

    public final ViewGroup root;
    /**
     * Holds whichever child the chosen constructor assigns; for example, bindCover stores the
     * wait-free image here and inflate stores the left dot.
     */
    public final View coverView;

    public final View labelView;
    public final View fingerView;

    public SectionBinding(ConstraintLayout constraintLayout, CustomTextView customTextView, CustomTextView customTextView2, View view) {
        this.layoutId = 18;
        this.root = constraintLayout;
        this.labelView = customTextView;
        this.coverView = customTextView2;
        this.fingerView = view;
    }

    /**
     * Needs iv_cover, iv_wait_free and tv_name, and the view itself must be a ConstraintLayout
     * because it is cast to become the root. The call resolves to the constructor taking an
     * ImageView, so the cover drawee goes to fingerView, the wait-free image to coverView and the
     * name text to labelView, with layout id 5.
     */
    public static SectionBinding bindCover(View view) {
        // i is reassigned before each lookup so that, on failure, it still holds the id that was
        // missing.
        int i = ViewIds2.iv_cover;
        EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) ViewBindings.findChildViewById(view, i);
        if (eventSimpleDraweeView != null) {
            i = ViewIds2.iv_wait_free;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ViewIds2.tv_name;
                CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(view, i);
                if (customTextView != null) {
                    return new SectionBinding((ConstraintLayout) view, eventSimpleDraweeView, imageView, customTextView, 5);
                }
            }
        }
        ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Needs fl_point, iv_finger, tv_done and tv_label, but only checks that tv_label is present
     * and does not store it. The point frame goes to fingerView, the finger image to coverView and
     * the done text to labelView, with layout id 20.
     */
    public static SectionBinding bindFinger(View view) {
        int i = ViewIds2.fl_point;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = ViewIds2.iv_finger;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ViewIds2.tv_done;
                CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(view, i);
                if (customTextView != null) {
                    i = ViewIds2.tv_label;
                    if (((CustomTextView) ViewBindings.findChildViewById(view, i)) != null) {
                        return new SectionBinding((ConstraintLayout) view, frameLayout, imageView, customTextView, 20);
                    }
                }
            }
        }
        ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Inflates dialog_wait_for_free_detail with no parent and without attaching it. The left dot,
     * right dot and view pager go to coverView, fingerView and labelView through the generic
     * constructor, with layout id 3.
     */
    public static SectionBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(com.elnonix.manga.R.layout.dialog_wait_for_free_detail, (ViewGroup) null, false);
        int i = ViewIds2.v_dot_left;
        View findViewById = ViewBindings.findChildViewById(inflate, i);
        if (findViewById != null) {
            i = ViewIds2.v_dot_right;
            View findViewById2 = ViewBindings.findChildViewById(inflate, i);
            if (findViewById2 != null) {
                i = ViewIds2.view_pager;
                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, i);
                if (viewPager2 != null) {
                    return new SectionBinding((ConstraintLayout) inflate, findViewById, findViewById2, viewPager2, 3);
                }
            }
        }
        ErrorLogger.logError("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final View getRoot() {
        // Every branch returns the same field and only the cast differs, so a root of another type
        // for that id throws ClassCastException.
        switch (this.layoutId) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (RelativeLayout) this.root;
            case 3:
                return (ConstraintLayout) this.root;
            case 4:
                return (LinearLayout) this.root;
            case 5:
                return (ConstraintLayout) this.root;
            case 6:
                return (ConstraintLayout) this.root;
            case 7:
                return (ConstraintLayout) this.root;
            case 8:
                return (ConstraintLayout) this.root;
            case 9:
                return (ConstraintLayout) this.root;
            case 10:
                return (ConstraintLayout) this.root;
            case 11:
                return (ConstraintLayout) this.root;
            case 12:
                return (ConstraintLayout) this.root;
            case 13:
                return (ConstraintLayout) this.root;
            case 14:
                return (ConstraintLayout) this.root;
            case 15:
                return (ConstraintLayout) this.root;
            case 16:
                return (ConstraintLayout) this.root;
            case 17:
                return (ConstraintLayout) this.root;
            case 18:
                return (ConstraintLayout) this.root;
            case 19:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    public SectionBinding(ConstraintLayout constraintLayout, View view, ImageView imageView, CustomTextView customTextView, int layoutId) {
        this.layoutId = layoutId;
        this.root = constraintLayout;
        this.fingerView = view;
        this.coverView = imageView;
        this.labelView = customTextView;
    }

    public SectionBinding(ConstraintLayout constraintLayout, View view, CustomTextView customTextView, AppCompatTextView appCompatTextView, int layoutId) {
        this.layoutId = layoutId;
        this.root = constraintLayout;
        this.coverView = view;
        this.labelView = customTextView;
        this.fingerView = appCompatTextView;
    }

    /**
     * Generic constructor whose arguments map in order to root, coverView, fingerView and
     * labelView; the other constructors assign their arguments to these fields in other orders.
     */
    public SectionBinding(ViewGroup root, View coverView, View fingerView, View labelView, int layoutId) {
        this.layoutId = layoutId;
        this.root = root;
        this.coverView = coverView;
        this.fingerView = fingerView;
        this.labelView = labelView;
    }

    public SectionBinding(ImageView imageView, ConstraintLayout constraintLayout, RecyclerView recyclerView, CustomTextView customTextView) {
        this.layoutId = 19;
        this.root = constraintLayout;
        this.fingerView = recyclerView;
        this.labelView = customTextView;
        this.coverView = imageView;
    }
}
