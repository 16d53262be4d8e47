/*
 * A single callback class drives the comment sort menu, and action chooses what it does. Action 0
 * receives the sort label view and shows a popup below it. It builds the popup on first use and
 * stores it in the activity's popupWindow field so later clicks reuse it. Building the popup wires
 * its three options to new instances with actions 1, 2 and 3. Each of those copies the clicked
 * option's text into tvSortType, selects tab 0, 1 or 2, and dismisses the popup. Every branch
 * returns UnitValue.INSTANCE.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.comment.CommentsActivity;
import com.elnonix.manga.databinding.ActivityCommentsBinding;
import java.util.Objects;

public final class CommentSortAction implements ValueTransform {
    /**
     * Any value other than 0, 1 or 2 falls to the default branch, which handles the updated-order
     * option.
     */
    public final int action;
    public final CommentsActivity activity;

    public CommentSortAction(CommentsActivity commentsActivity, int action) {
        this.action = action;
        this.activity = commentsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        UnitValue unitValue = UnitValue.INSTANCE;
        CommentsActivity commentsActivity = this.activity;
        switch (i) {
            case 0:
                CustomTextView sortTypeView = (CustomTextView) obj;
                Objects.requireNonNull(sortTypeView);
                // Only the first call builds the popup; the activity's field keeps it afterwards.
                if (commentsActivity.popupWindow == null) {
                    View inflate = View.inflate(commentsActivity, R.layout.popup_comments_sort, null);
                    View findViewById = inflate.findViewById(PremiumIdRes.tv_chapter);
                    Objects.requireNonNull(findViewById);
                    TextView chapterOption = (TextView) findViewById;
                    UiUtils.setClickCallback(chapterOption, new CommentSortAction(commentsActivity, 1));
                    UiUtils.setClickCallback(inflate.findViewById(PremiumIdRes.tv_hottest), new CommentSortAction(commentsActivity, 2));
                    UiUtils.setClickCallback(inflate.findViewById(PremiumIdRes.tv_updated), new CommentSortAction(commentsActivity, 3));
                    // Without a chapter, the chapter option and its divider line are hidden,
                    // leaving only hottest and updated.
                    if (!commentsActivity.hasChapter) {
                        inflate.findViewById(PremiumIdRes.v_spilt_line).setVisibility(View.GONE);
                        chapterOption.setVisibility(View.GONE);
                    }
                    // The last argument makes the popup focusable.
                    commentsActivity.popupWindow = new PopupWindow(inflate, commentsActivity.getBinding().tvSortType.getMeasuredWidth() * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // The popup is twice as wide as the sort label's measured width. It is then
                    // made touchable, closable by touches outside it, and given an empty bitmap
                    // drawable as its background.
                    PopupWindow popupWindow = commentsActivity.popupWindow;
                    if (popupWindow != null) {
                        popupWindow.setTouchable(true);
                    }
                    PopupWindow popupWindow2 = commentsActivity.popupWindow;
                    if (popupWindow2 != null) {
                        popupWindow2.setOutsideTouchable(true);
                    }
                    PopupWindow popupWindow3 = commentsActivity.popupWindow;
                    if (popupWindow3 != null) {
                        popupWindow3.setBackgroundDrawable(new BitmapDrawable(commentsActivity.getResources(), (Bitmap) null));
                    }
                }
                PopupWindow popupWindow4 = commentsActivity.popupWindow;
                if (popupWindow4 != null) {
                    // The popup drops down below the view that was clicked.
                    popupWindow4.showAsDropDown(sortTypeView);
                }
                return unitValue;
            case 1:
                TextView chapterSortLabel = (TextView) obj;
                Objects.requireNonNull(chapterSortLabel);
                commentsActivity.getBinding().tvSortType.setText(chapterSortLabel.getText());
                // Tab 0 is the chapter order; hottest uses tab 1 and updated uses tab 2.
                commentsActivity.selectTab(0);
                PopupWindow popupWindow5 = commentsActivity.popupWindow;
                if (popupWindow5 != null) {
                    // The popup is dismissed but kept, so the next click on the sort label shows
                    // the same instance.
                    UiUtils.dismissPopup(popupWindow5);
                }
                return unitValue;
            case 2:
                TextView hottestSortLabel = (TextView) obj;
                commentsActivity.getBinding().tvSortType.setText(hottestSortLabel.getText());
                commentsActivity.selectTab(1);
                PopupWindow popupWindow6 = commentsActivity.popupWindow;
                if (popupWindow6 != null) {
                    UiUtils.dismissPopup(popupWindow6);
                }
                return unitValue;
            default:
                TextView updatedSortLabel = (TextView) obj;
                commentsActivity.getBinding().tvSortType.setText(updatedSortLabel.getText());
                commentsActivity.selectTab(2);
                PopupWindow popupWindow7 = commentsActivity.popupWindow;
                if (popupWindow7 != null) {
                    UiUtils.dismissPopup(popupWindow7);
                }
                return unitValue;
        }
    }
}
