/*
 * A Runnable that performs one deferred UI step on target, picked by action, with position as its
 * only int argument. Actions 0 to 9 each cast target to their own type, and any other value takes
 * the default branch, so target must match action or the cast throws. The steps include setting a
 * pager page without animation, scrolling a reader's chapter list, setting a button icon size and
 * scrolling a list item under the status bar. Others call static or instance methods of ad,
 * side-sheet and player classes with the same int.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity;

import java.lang.ref.Reference;

public final class ViewActionRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final int position;

    /**
     * The arguments come in the order position, action, target, unlike the field order.
     */
    public ViewActionRunnable(int position, int action, Object target) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override
    public void run() {
        int action = this.action;
        int position = this.position;
        Object target = this.target;
        switch (action) {
            case 0:
                ((PagerController) target).pager.setCurrentPage(position, false);
                return;
            case 1:
                ReaderWindowHolder readerWindowHolder = (ReaderWindowHolder) target;
                if (readerWindowHolder.isShowing()) {
                    LayoutBinding3 layoutBinding3 = readerWindowHolder.binding;
                    // position is treated as one-based. For example, position 3 gives row 2, and
                    // with 10 items in descending order it gives row 7.
                    int i = position - 1;
                    ChapterListAdapter adapter = readerWindowHolder.adapter;
                    if (adapter.isDescending) {
                        i = adapter.getItemCount() - 1 - i;
                    }
                    // Clamps to the first row. With 10 items in descending order, position 12
                    // gives 10 - 1 - 11 = -2, so row 0.
                    if (i < 0) {
                        i = 0;
                    }
                    RecyclerView.LayoutManager layoutManager = ((RecyclerView) ((ItemRecentReadBinding) layoutBinding3.listLayout).listView).getLayoutManager();
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager != null) {
                        // The offset of half the measured height puts the row's top at the middle
                        // of the list. Without a LinearLayoutManager nothing scrolls.
                        linearLayoutManager.scrollToPositionWithOffset(i, ((RecyclerView) ((ItemRecentReadBinding) layoutBinding3.listLayout).listView).getMeasuredHeight() / 2);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                MaterialButton materialButton = (MaterialButton) target;
                int[] stateSet = MaterialButton.N;
                // position is used as the icon size, in pixels.
                materialButton.setIconSize(position);
                return;
            case 3:
                MaxAdPlacer.a((MaxAdPlacer) target, position);
                return;
            case 4:
                RecyclerView recyclerView = (RecyclerView) target;
                RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager2 = layoutManager2 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager2 : null;
                View findViewByPosition = linearLayoutManager2 != null ? linearLayoutManager2.findViewByPosition(position) : null;
                // A view that is not laid out, or no LinearLayoutManager, gives -1 and no scroll.
                int top = findViewByPosition != null ? findViewByPosition.getTop() : -1;
                if (top != -1) {
                    // Scrolls by the item's top minus the status bar height, so the item's top
                    // ends just below the bar: top 500 with a 60 px bar scrolls 440.
                    recyclerView.smoothScrollBy(0, top - AndroidViewUtils.getStatusBarHeight(recyclerView));
                    return;
                }
                return;
            case 5:
                ((ScopedTaskBase) target).setStyle(position);
                return;
            case 6:
                ShortDramaPlayerActivity.startPlayIndex((ShortDramaPlayerActivity) target, position);
                return;
            case 7:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                Reference reference = sideSheetBehavior.p;
                // The view is held through a Reference. If it is cleared or unset, nothing
                // happens.
                View view = reference != null ? (View) reference.get() : null;
                if (view != null) {
                    sideSheetBehavior.z(view, position, false);
                    return;
                }
                return;
            case 8:
                com.applovin.impl.adview.a.q((com.applovin.impl.adview.a) target, position);
                return;
            case 9:
                com.applovin.impl.sdk.j.b((com.applovin.impl.sdk.j.a) target, position);
                return;
            default:
                // Any action other than 0 to 9 ends here.
                com.applovin.impl.p2.c((com.applovin.impl.p2) target, position);
                return;
        }
    }
}
