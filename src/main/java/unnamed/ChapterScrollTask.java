/*
 * Scrolls the dialog's chapter list so a target chapter sits about half a visible page below the
 * top. It scrolls to the top instead when the target is near the start or absent. Mode 0 targets
 * the first chapter whose waitFreeNum is 2; any other mode targets the chapter whose id equals the
 * adapter's selectedId.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.model.detail.ModelChapter;

import java.util.Iterator;

public final class ChapterScrollTask implements Runnable {
    public final ChapterListBottomSheetDialog host;
    public final int mode;

    public ChapterScrollTask(ChapterListBottomSheetDialog chapterListBottomSheetDialog, int mode) {
        this.mode = mode;
        this.host = chapterListBottomSheetDialog;
    }

    public final void run() {
        int mode = this.mode;
        ChapterListBottomSheetDialog chapterListBottomSheetDialog = this.host;
        switch (mode) {
            case 0:
                ItemRecentReadBinding itemRecentReadBinding = chapterListBottomSheetDialog.binding;
                RecyclerView.LayoutManager layoutManager = itemRecentReadBinding == null ? null : ((RecyclerView) itemRecentReadBinding.rvList).getLayoutManager();
                // getClass() throws NullPointerException when the binding or its layout manager is
                // null, so the task must run while the dialog's view exists; the cast then needs a
                // LinearLayoutManager.
                layoutManager.getClass();
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // Half the visible span: with positions 10 to 19 showing, (19 - 10) / 2 = 4.
                int findLastVisibleItemPosition = (linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition()) / 2;
                Iterator it = chapterListBottomSheetDialog.chapterAdapter.chapters.iterator();
                int waitFreeIndex = 0;
                while (true) {
                    if (it.hasNext()) {
                        if (((ModelChapter) it.next()).waitFreeNum != 2) {
                            waitFreeIndex++;
                        } else {
                            break;
                        }
                    } else {
                        // -1 when no chapter matches, which the test below sends to the top
                        // whenever the half span is zero or more.
                        waitFreeIndex = -1;
                        break;
                    }
                }
                if (waitFreeIndex <= findLastVisibleItemPosition) {
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    break;
                } else {
                    // Puts the target half a span below the first row. With a half span of 4 and
                    // target 30, position 26 goes to the top with zero offset, so row 30 is fifth
                    // on screen; a target of 3 instead takes the branch above and scrolls to the
                    // top.
                    int max = Math.max(0, waitFreeIndex - findLastVisibleItemPosition);
                    linearLayoutManager.scrollToPositionWithOffset(max, 0);
                    break;
                }
            default:
                ItemRecentReadBinding itemRecentReadBinding2 = chapterListBottomSheetDialog.binding;
                RecyclerView.LayoutManager layoutManager2 = itemRecentReadBinding2 == null ? null : ((RecyclerView) itemRecentReadBinding2.rvList).getLayoutManager();
                layoutManager2.getClass();
                LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) layoutManager2;
                Iterator it2 = chapterListBottomSheetDialog.chapterAdapter.chapters.iterator();
                int selectedIndex = 0;
                while (true) {
                    if (it2.hasNext()) {
                        // The first matching chapter wins if ids repeat.
                        if (ObjectUtils.areEqual(((ModelChapter) it2.next()).chapterId, chapterListBottomSheetDialog.chapterAdapter.selectedId)) {
                            break;
                        } else {
                            selectedIndex++;
                        }
                    } else {
                        selectedIndex = -1;
                        break;
                    }
                }
                int findLastVisibleItemPosition2 = (linearLayoutManager2.findLastVisibleItemPosition() - linearLayoutManager2.findFirstVisibleItemPosition()) / 2;
                if (selectedIndex <= findLastVisibleItemPosition2) {
                    linearLayoutManager2.scrollToPositionWithOffset(0, 0);
                    break;
                } else {
                    int max2 = Math.max(0, selectedIndex - findLastVisibleItemPosition2);
                    linearLayoutManager2.scrollToPositionWithOffset(max2, 0);
                    break;
                }
        }
    }
}
