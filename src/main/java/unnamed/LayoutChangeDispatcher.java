/*
 * Reacts to layout changes with one of two routines chosen by kind. Kind 0 resizes and shifts a
 * SearchView's suggestion drop-down to match its anchor. Any other kind copies the changed view's
 * screen x position and visible window frame into a TooltipDrawable. The target's type must match
 * kind, or the cast fails.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
   public final int kind;
   public final Object target;

   public LayoutChangeDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      switch (this.kind) {
         case 0: {
            SearchView searchView = (SearchView) this.target;
            AutoCompleteTextView textView = searchView.mSearchSrcTextView;
            View anchor = searchView.mDropDownAnchor;
            // Widths of 0 or 1 leave the drop-down unchanged.
            if (anchor.getWidth() > 1) {
               Resources resources = searchView.getContext().getResources();
               int anchorPadding = searchView.mSearchPlate.getPaddingLeft();
               Rect dropDownPadding = new Rect();
               boolean isRtl = searchView.getLayoutDirection() == 1;
               int iconOffset = 0;
               if (searchView.mIconifiedByDefault) {
                  int iconWidth = resources.getDimensionPixelSize(AppCompatDimens.abc_dropdownitem_icon_width);
                  iconOffset = resources.getDimensionPixelSize(AppCompatDimens.abc_dropdownitem_text_padding_left) + iconWidth;
               }

               textView.getDropDownBackground().getPadding(dropDownPadding);
               int paddingLeft = dropDownPadding.left;
               // Layout direction 1 is right-to-left, which shifts only by the background padding;
               // left-to-right also accounts for the plate padding and icon space. With plate
               // padding 16, background padding 8 and 8, no icon, and a 400-pixel anchor, the
               // offset is 8 and the width is 400.
               textView.setDropDownHorizontalOffset(isRtl ? -paddingLeft : anchorPadding - (paddingLeft + iconOffset));
               textView.setDropDownWidth(anchor.getWidth() + dropDownPadding.left + dropDownPadding.right + iconOffset - anchorPadding);
            }
            return;
         }
         default: {
            TooltipDrawable tooltip = (TooltipDrawable) this.target;
            // Only the x coordinate is kept, and the display frame is filled in place.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            tooltip.locationOnScreenX = location[0];
            v.getWindowVisibleDisplayFrame(tooltip.displayFrame);
            return;
         }
      }
   }
}
