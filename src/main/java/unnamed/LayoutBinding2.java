/*
 * Holds a direct reference to each view of one inflated layout so callers reach them as fields
 * instead of looking each one up. The constructor only copies each argument into its matching
 * final field, and getRoot returns the root constraint layout as the binding's root view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutBinding2 implements ViewBinding {
    /**
     * Also the value getRoot returns, so it must be the top view of the layout the binding was
     * made for.
     */
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout titleLayout;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout actionLayout;
    public final ConstraintLayout sideLayout;
    public final ConstraintLayout detailLayout;
    public final ConstraintLayout infoLayout;
    /**
     * The only image field of the drawee type; the other two images are plain ImageView.
     */
    public final SimpleDraweeView coverImage;
    public final ImageView iconImage;
    public final ImageView badgeImage;
    public final NestedScrollView scrollContainer;
    /**
     * The four lists are told apart only by number, so which list each field holds depends solely
     * on constructor argument order.
     */
    public final RecyclerView listView1;
    public final RecyclerView listView2;
    public final RecyclerView listView3;
    public final RecyclerView listView4;
    public final Space spacerTop;
    /**
     * Typed as the platform android.widget.Space, while spacerTop and spacerBottom use the
     * androidx.legacy Space; a view passed in must match this narrower type.
     */
    public final android.widget.Space spacerMiddle;
    public final Space spacerBottom;
    public final CustomTextView titleText;
    public final CustomTextView subtitleText;
    public final CustomTextView authorText;
    public final CustomTextView dateText;
    public final CustomTextView countText;
    public final CustomTextView priceText;
    /**
     * The nineteen tag fields share one type and differ only by number, so their meaning rests
     * entirely on the order the caller passes them.
     */
    public final CustomTextView tagText1;
    public final CustomTextView tagText2;
    public final CustomTextView tagText3;
    public final CustomTextView tagText4;
    public final CustomTextView tagText5;
    public final CustomTextView tagText6;
    public final CustomTextView tagText7;
    public final CustomTextView tagText8;
    public final CustomTextView tagText9;
    public final CustomTextView tagText10;
    public final CustomTextView tagText11;
    public final CustomTextView tagText12;
    public final CustomTextView tagText13;
    public final CustomTextView tagText14;
    public final CustomTextView tagText15;
    public final CustomTextView tagText16;
    public final CustomTextView tagText17;
    public final CustomTextView tagText18;
    public final CustomTextView tagText19;
    /**
     * Per platform ViewStub behaviour, once the stub is inflated it leaves the hierarchy, and this
     * field keeps pointing at the stub, not at the view that replaces it.
     */
    public final ViewStub emptyStateStub;

    /**
     * Stores arguments as given, with no null checks; many parameters share a type, so swapping
     * two text views or lists still compiles yet binds the wrong view.
     */
    public LayoutBinding2(ConstraintLayout rootLayout, ConstraintLayout titleLayout, ConstraintLayout bodyLayout,
            ConstraintLayout footerLayout, ConstraintLayout headerLayout, ConstraintLayout actionLayout,
            ConstraintLayout sideLayout, ConstraintLayout detailLayout, ConstraintLayout infoLayout,
            SimpleDraweeView coverImage, ImageView iconImage, ImageView badgeImage, NestedScrollView scrollContainer,
            RecyclerView listView1, RecyclerView listView2, RecyclerView listView3, RecyclerView listView4,
            Space spacerTop, android.widget.Space spacerMiddle, Space spacerBottom, CustomTextView titleText,
            CustomTextView subtitleText, CustomTextView authorText, CustomTextView dateText, CustomTextView countText,
            CustomTextView priceText, CustomTextView tagText1, CustomTextView tagText2, CustomTextView tagText3,
            CustomTextView tagText4, CustomTextView tagText5, CustomTextView tagText6, CustomTextView tagText7,
            CustomTextView tagText8, CustomTextView tagText9, CustomTextView tagText10, CustomTextView tagText11,
            CustomTextView tagText12, CustomTextView tagText13, CustomTextView tagText14, CustomTextView tagText15,
            CustomTextView tagText16, CustomTextView tagText17, CustomTextView tagText18, CustomTextView tagText19,
            ViewStub emptyStateStub) {
        // All fields are final, so the binding cannot be pointed at other views after
        // construction.
        this.rootLayout = rootLayout;
        this.titleLayout = titleLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.actionLayout = actionLayout;
        this.sideLayout = sideLayout;
        this.detailLayout = detailLayout;
        this.infoLayout = infoLayout;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.scrollContainer = scrollContainer;
        this.listView1 = listView1;
        this.listView2 = listView2;
        this.listView3 = listView3;
        this.listView4 = listView4;
        this.spacerTop = spacerTop;
        this.spacerMiddle = spacerMiddle;
        this.spacerBottom = spacerBottom;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.authorText = authorText;
        this.dateText = dateText;
        this.countText = countText;
        this.priceText = priceText;
        this.tagText1 = tagText1;
        this.tagText2 = tagText2;
        this.tagText3 = tagText3;
        this.tagText4 = tagText4;
        this.tagText5 = tagText5;
        this.tagText6 = tagText6;
        this.tagText7 = tagText7;
        this.tagText8 = tagText8;
        this.tagText9 = tagText9;
        this.tagText10 = tagText10;
        this.tagText11 = tagText11;
        this.tagText12 = tagText12;
        this.tagText13 = tagText13;
        this.tagText14 = tagText14;
        this.tagText15 = tagText15;
        this.tagText16 = tagText16;
        this.tagText17 = tagText17;
        this.tagText18 = tagText18;
        this.tagText19 = tagText19;
        this.emptyStateStub = emptyStateStub;
    }

    /**
     * Required by ViewBinding; returns the stored root without any lookup.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
