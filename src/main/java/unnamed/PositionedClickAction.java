/*
 * One function object serves several list adapters. kind chooses which adapter type target is cast
 * to, and invoke turns a click on the row at position into a call on that adapter's listener,
 * always returning UnitValue.INSTANCE. The receiver is only null-checked through getClass, against
 * the view type each kind expects.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.model.novel.ModelChapterDetail;
import com.elnonix.manga.comics_reader.ReaderActionDelegate;
import com.elnonix.manga.comics_reader.pay.PayPopupClickListener;

import java.util.List;

public final class PositionedClickAction implements ValueTransform {
    /**
     * Cast in invoke to the adapter type that kind selects.
     */
    public final androidx.recyclerview.widget.m target;
    public final int kind;
    public final int position;

    public PositionedClickAction(androidx.recyclerview.widget.m adapter, int position, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.position = position;
    }

    @Override
    public final Object invoke(Object receiver) {
        // kind must match the adapter given to the constructor; a mismatch makes the cast throw
        // ClassCastException. A null receiver throws NullPointerException in every kind.
        switch (this.kind) {
            case 0:
                DailyInfoAdapter adapter = (DailyInfoAdapter) this.target;
                ((View) receiver).getClass();
                ActionHandler listener = adapter.clickHandler;
                if (listener != null) {
                    // A missing handler means the click is ignored.
                    ViewUtils.notifyClick(listener, this.position, null, 6);
                }
                return UnitValue.INSTANCE;
            case 1:
                CommentAdapter2 adapter2 = (CommentAdapter2) this.target;
                ((View) receiver).getClass();
                ModelChapterDetail chapter = adapter2.chapterDetail;
                if (chapter != null) {
                    // Only when chapter details are present: the row is marked loading with the
                    // failure flag cleared and redrawn alone, and then the delegate is asked to
                    // load comments for that chapter.
                    adapter2.isLoading = true;
                    adapter2.isFailed = false;
                    adapter2.notifyItemChanged(this.position);
                    ReaderActionDelegate delegate = adapter2.listener;
                    if (delegate != null) {
                        delegate.loadComments(chapter);
                    }
                }
                return UnitValue.INSTANCE;
            case 2:
                UnlockAdapter adapter3 = (UnlockAdapter) this.target;
                ((ConstraintLayout) receiver).getClass();
                // The adapter's title field holds the listener for this kind.
                PayPopupClickListener listener2 = (PayPopupClickListener) adapter3.title;
                if (listener2 != null) {
                    listener2.onItemClick(this.position);
                }
                return UnitValue.INSTANCE;
            case 3:
                GiftSuccessAdapter adapter4 = (GiftSuccessAdapter) this.target;
                ((CustomTextView) receiver).getClass();
                ItemSelectListener listener3 = (ItemSelectListener) adapter4.listener;
                if (listener3 != null) {
                    // Passes the item at position from the adapter's list rather than the index; a
                    // position outside the list makes get throw.
                    listener3.onItemSelected(((List) adapter4.items).get(this.position));
                }
                return UnitValue.INSTANCE;
            case 4:
                SelectableTextAdapter adapter5 = (SelectableTextAdapter) this.target;
                ((CustomTextView) receiver).getClass();
                ActionHandler listener4 = (ActionHandler) adapter5.listener;
                if (listener4 != null) {
                    listener4.onTabSelected(this.position);
                }
                return UnitValue.INSTANCE;
            // Kinds above 4 share kind 4's adapter type but treat its listener as a
            // CallbackAdapter instead of an ActionHandler.
            default:
                SelectableTextAdapter adapter6 = (SelectableTextAdapter) this.target;
                ((CustomTextView) receiver).getClass();
                CallbackAdapter listener5 = (CallbackAdapter) adapter6.listener;
                if (listener5 != null) {
                    listener5.handleEvent(this.position);
                }
                return UnitValue.INSTANCE;
        }
    }
}
