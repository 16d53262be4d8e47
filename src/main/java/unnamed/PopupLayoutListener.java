/*
 * Keeps a reader pay or preview popup as tall as the reader's rvContent list by resizing it on
 * every global layout pass. kind picks which popup type window is cast to. Each branch passes -1
 * as the width, which PopupWindow.update treats as "keep the current width", together with the
 * list's current height. Kind 0 and the default branch print failures but rethrow
 * CancellationException, while kind 1 drops any Exception silently.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderAheadPopup;
import com.elnonix.manga.comics_reader.pay.ComicsReaderPayPopup2;
import com.elnonix.manga.comics_reader.pay.CreatorPayPopup;
import com.elnonix.manga.databinding.ActivityComicsReaderBinding;

import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final PopupWindow window;
    public final ComicsReaderActivity activity;

    public PopupLayoutListener(PopupWindow popupWindow, ComicsReaderActivity readerActivity, int kind) {
        this.kind = kind;
        this.window = popupWindow;
        this.activity = readerActivity;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                // The cast sits outside try, so a window of the wrong type throws
                // ClassCastException to the caller.
                CreatorPayPopup creatorPayPopup = (CreatorPayPopup) window;
                try {
                    ComicsReaderActivity readerActivity = activity;
                    // A null activity throws NullPointerException here, which the catch below
                    // prints instead of passing on.
                    Objects.requireNonNull(readerActivity);
                    creatorPayPopup.update(-1, readerActivity.getBinding().rvContent.getHeight());
                    return;
                } catch (Throwable throwable) {
                    // CancellationException is passed through so cancellation still reaches the
                    // caller; anything else, including an Error, is only printed.
                    if ((throwable instanceof CancellationException)) {
                        throw throwable;
                    } else {
                        throwable.printStackTrace();
                        return;
                    }
                }
            case 1:
                ComicsReaderPayPopup2 readerPayPopup = (ComicsReaderPayPopup2) window;
                try {
                    ComicsReaderActivity readerActivity = activity;
                    Objects.requireNonNull(readerActivity);
                    int height = readerActivity.getBinding().rvContent.getHeight();
                    readerPayPopup.update(-1, height);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            // Any kind other than 0 and 1 is treated as a ComicsReaderAheadPopup.
            default:
                ComicsReaderAheadPopup aheadChapterPopup = (ComicsReaderAheadPopup) window;
                try {
                    ComicsReaderActivity readerActivity = activity;
                    Objects.requireNonNull(readerActivity);
                    int height = readerActivity.getBinding().rvContent.getHeight();
                    aheadChapterPopup.update(-1, height);
                    return;
                } catch (Throwable throwable) {
                    if ((throwable instanceof CancellationException)) {
                        throw throwable;
                    } else {
                        throwable.printStackTrace();
                        return;
                    }
                }
        }
    }
}
