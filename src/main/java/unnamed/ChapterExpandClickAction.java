/*
 * Handles the two clicks on the chapter download screen, picked by kind. Kind 0 flips the sort
 * arrow and reverses the adapter's chapter list. Every other kind toggles selection between every
 * downloadable chapter and none, refreshes the list and reports the new count to the adapter's
 * listener. Both branches work on the activity's adapter, and the rotation animation is kept on
 * the activity so later clicks reuse it.
 */
package unnamed;


import com.elnonix.manga.databinding.ActivityChapterDownloadBinding;
import com.elnonix.manga.detail.ChapterDownloadAdapter;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.detail.ChapterDownloadActivity;

import java.util.AbstractCollection;
import java.util.Objects;

public final class ChapterExpandClickAction implements ValueTransform {
    /**
     * Only 0 has its own branch; any other value runs the select-all toggle.
     */
    public final int kind;
    public final ChapterDownloadActivity activity;

    public ChapterExpandClickAction(ChapterDownloadActivity chapterDownloadActivity, int i) {
        this.kind = i;
        this.activity = chapterDownloadActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                ImageView it = (ImageView) obj;
                Objects.requireNonNull(it);
                ChapterDownloadActivity chapterDownloadActivity = this.activity;
                // Built on the first sort click only, so every click replays the same 0 to 180
                // degree turn.
                if (chapterDownloadActivity.arrowRotation == null) {
                    // Pivots relative to the view itself, so 0.5 and 0.5 rotate the arrow
                    // around its centre.
                    RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    chapterDownloadActivity.arrowRotation = rotateAnimation;
                    // Keeps the arrow at its final angle after the animation ends instead of
                    // snapping back.
                    rotateAnimation.setFillAfter(true);
                    Animation animation = chapterDownloadActivity.arrowRotation;
                    if (animation != null) {
                        animation.setDuration(300L);
                    }
                }
                chapterDownloadActivity.getBinding().ivSort.startAnimation(chapterDownloadActivity.arrowRotation);
                ChapterDownloadAdapter adapter = chapterDownloadActivity.getAdapter();
                // The list is reversed in place, so two clicks restore the first order, and the
                // adapter is told the whole data set changed.
                java.util.Collections.reverse(adapter.getChapterList());
                adapter.notifyDataSetChanged();
                break;
            default:
                CustomTextView it2 = (CustomTextView) obj;
                Objects.requireNonNull(it2);
                ChapterDownloadAdapter adapter2 = this.activity.getAdapter();
                AbstractCollection checked = adapter2.getSelectChapters();
                // Only sizes are compared. With 5 downloadable chapters, 3 selected becomes all 5,
                // and 5 selected becomes 0.
                if (checked.size() == adapter2.getCanDownloadList().size()) {
                    checked.clear();
                } else {
                    checked.clear();
                    checked.addAll(adapter2.getCanDownloadList());
                }
                adapter2.notifyDataSetChanged();
                // With no listener set, the new count is simply not reported.
                ChapterDownloadAdapter.SelectCountListener listener = adapter2.getListener();
                if (listener != null) {
                    listener.onSelectCountChanged(checked.size());
                    break;
                }
                break;
        }
        return unitValue;
    }
}
