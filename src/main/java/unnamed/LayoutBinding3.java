/*
 * Binds inflated layouts to their child views and returns the root through the ViewBinding
 * contract. Each static bind method looks up required children by ID and stores up to two of them
 * with a fixed layout id. When any lookup fails, it logs the ID it was looking for and returns
 * null. getRoot() later uses that id to cast the stored root back to its container type, so a bind
 * method and its id must agree on that type.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;

public final class LayoutBinding3 implements ViewBinding {
    /**
     * Selects the root type in getRoot(); bindSearchLayout uses 6 and bindTitleLayout uses 9, and
     * both map to LinearLayout.
     */
    public final int id;
    public final ViewGroup root;
    /**
     * First stored child, typed Object because its class differs per layout: the search text view
     * for id 6, the icon ImageView for id 9.
     */
    public final Object views;
    /**
     * Second stored child: the tips text view for id 6, the title text view for id 9.
     */
    public final View view;

    /**
     * The second argument goes to view and the third to views, the reverse of the other
     * constructor; calls that pass an Object second argument resolve to that other constructor.
     */
    public LayoutBinding3(ViewGroup root, View view, View views, int id) {
        this.id = id;
        this.root = root;
        this.view = view;
        this.views = views;
    }

    public static LayoutBinding3 bindSearchLayout(final View view) {
        // icon always holds the ID being looked up, so a failed lookup names that view; e.g. if
        // iv_icon is found but tv_search is not, the message reports tv_search.
        int icon = ViewIds2.iv_icon;
        // iv_icon must be present, but it is not kept in the binding.
        if (((ImageView) ViewUtils.findChildViewById(icon, view)) != null) {
            icon = ViewIds2.tv_search;
            final CustomTextView customTextView = (CustomTextView) ViewUtils.findChildViewById(icon, view);
            if (customTextView != null) {
                icon = ViewIds2.tv_tips;
                final CustomTextView customTextView2 = (CustomTextView) ViewUtils.findChildViewById(icon, view);
                if (customTextView2 != null) {
                    // A root that is not a LinearLayout makes this cast throw ClassCastException.
                    return new LayoutBinding3((ViewGroup) (LinearLayout) view, (Object) customTextView, (View) customTextView2, 6);
                }
            }
        }
        final Resources resources = view.getResources();
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resources.getResourceName(icon));
        // The caller learns of the failure only through the null return.
        ErrorLogger.log(sb.toString());
        final LayoutBinding3 layoutBinding3 = null;
        return layoutBinding3;
    }

    public static LayoutBinding3 bindTitleLayout(final View view) {
        int icon = ViewIds2.iv_icon;
        final ImageView arg = (ImageView) ViewUtils.findChildViewById(icon, view);
        if (arg != null) {
            // The cast comes after the icon check, so a missing icon is logged before a wrong root
            // type could throw.
            final LinearLayout layout = (LinearLayout) view;
            icon = ViewIds2.tv_title;
            final CustomTextView customTextView = (CustomTextView) ViewUtils.findChildViewById(icon, view);
            if (customTextView != null) {
                return new LayoutBinding3((ViewGroup) layout, (Object) arg, (View) customTextView, 9);
            }
        }
        final Resources resources = view.getResources();
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resources.getResourceName(icon));
        ErrorLogger.log(sb.toString());
        final LayoutBinding3 layoutBinding3 = null;
        return layoutBinding3;
    }

    @Override
    public final View getRoot() {
        // Each cast checks the root's runtime type and throws ClassCastException on a mismatch;
        // ids outside 0 to 11 fall to FrameLayout.
        switch (this.id) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (ConstraintLayout) this.root;
            case 3:
                return (ConstraintLayout) this.root;
            case 4:
                return (ConstraintLayout) this.root;
            case 5:
                return (EventConstraintLayout) this.root;
            case 6:
                return (LinearLayout) this.root;
            case 7:
                return (LinearLayout) this.root;
            case 8:
                return (LinearLayout) this.root;
            case 9:
                return (LinearLayout) this.root;
            case 10:
                return (ConstraintLayout) this.root;
            case 11:
                return (NestedScrollView) this.root;
            default:
                return (FrameLayout) this.root;
        }
    }

    /**
     * Both bind methods use this constructor: the Object argument goes to views and the View
     * argument to view.
     */
    public LayoutBinding3(ViewGroup root, Object views, View view, int id) {
        this.id = id;
        this.root = root;
        this.views = views;
        this.view = view;
    }
}
