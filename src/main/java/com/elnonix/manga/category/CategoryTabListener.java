/*
 * Reacts to the sort tabs of the category screen. Selecting a tab stores its sort number in the
 * fragment's pageIndex, logs the choice, clears the list and refreshes with the new sort, then
 * styles the tab's CardView as raised. Unselecting a tab makes it flat and transparent again.
 */
package com.elnonix.manga.category;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.AndroidViewUtils;
import unnamed.AppContext;
import unnamed.EventCodeKt;

public final class CategoryTabListener implements TabLayout.OnTabSelectedListener {

    public final CategoryFragment fragment;

    public CategoryTabListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Selecting the same tab again reloads nothing.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Maps the tab position to a sort. Tab 1 gives Hottest with 1, tab 2 gives Newest with 5, any
     * other position gives Best-rated with 6. The number is stored in pageIndex.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int pageIndex;
        // Hottest is only the starting label; the branches below overwrite it for every position
        // except 1, so position 0 is reported as Best-rated.
        String filter = "Hottest";
        int num = tab.getPosition();
        if (num == 1) {
            pageIndex = 1;
        } else if (num == 2) {
            filter = "Newest";
            pageIndex = 5;
        } else {
            filter = "Best-rated";
            pageIndex = 6;
        }

        CategoryFragment categoryFragment = this.fragment;
        // Stored before the refresh so that this call, and later load-more and category refreshes
        // that read pageIndex, all use the new sort.
        categoryFragment.pageIndex = pageIndex;

        SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
        // Event code uses tab position plus one, e.g. tab 2 gives buildCode(3, "2.2.3.").
        String et = EventCodeKt.buildCode(num + 1, "2.2.3.");
        EventLog log = new EventLog(1, et, null, null, null, 0, 0, "p46=" + filter, 124, null);
        sideWalkLog.logEvent(log);

        categoryFragment.resetList();
        CategoryComicViewModel categoryViewModel = categoryFragment.getCategoryViewModel();
        categoryViewModel.refresh(categoryFragment.getCurrentCategory(), categoryFragment.mainFilter, categoryFragment.updateFilter, categoryFragment.genreFilter, categoryFragment.pageIndex);
        View view = tab.getCustomView();
        // Only a CardView custom view is restyled; onTabUnselected undoes this with a transparent
        // background and zero elevation.
        if (view != null && (view instanceof CardView)) {
            view.setBackgroundResource(R.drawable.bg_corners_white_dark_2c2c);
            ((CardView) view).setCardElevation(AndroidViewUtils.dpToPx(AppContext.context(), 1.0f));
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // A null tab, or a tab whose custom view is not a CardView, keeps its look.
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null && (view instanceof CardView)) {
                view.setBackgroundResource(R.color.transparent);
                ((CardView) view).setCardElevation(0.0f);
            }
        }
    }
}
