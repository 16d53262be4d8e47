/*
 * Click handler for a reader holder. It dismisses the holder's dialog and then, if activityRef
 * still yields an activity, opens the ahead-chapter popup for the holder's chapter. Both branches
 * do the same work and differ only in the view type the argument is cast to: type 0 expects a
 * CustomTextView, any other type an ImageView. A mismatched or null argument throws before the
 * dialog is touched.
 */
package unnamed;

import android.widget.ImageView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;

public final class ReaderClickAction implements ValueTransform {
    public final int type;
    public final ReaderHolder2 holder;

    public ReaderClickAction(final ReaderHolder2 holder, final int n) {
        this.type = n;
        this.holder = holder;
    }

    @Override
    public final Object invoke(final Object o) {
        final int type = this.type;
        final UnitValue instance = UnitValue.INSTANCE;
        final ReaderHolder2 holder = this.holder;
        switch (type) {
            default:
                ((ImageView) o).getClass();
                UiUtils.dismissDialog(holder);
                final ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) holder.activityRef.get();
                // A null activity skips the popup, but the dialog is still dismissed and Unit is
                // still returned.
                if (comicsReaderActivity != null) {
                    comicsReaderActivity.showAheadChapterPopup(holder.chapter);
                }
                return instance;
            case 0:
                ((CustomTextView) o).getClass();
                UiUtils.dismissDialog(holder);
                final ComicsReaderActivity comicsReaderActivity2 = (ComicsReaderActivity) holder.activityRef.get();
                if (comicsReaderActivity2 != null) {
                    comicsReaderActivity2.showAheadChapterPopup(holder.chapter);
                }
                return instance;
        }
    }
}
