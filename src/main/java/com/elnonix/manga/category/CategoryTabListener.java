package com.elnonix.manga.category;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import unnamed.AndroidViewUtils;
import unnamed.AppContext;
import unnamed.ColorIds;
import unnamed.DrawableResourceIds;
import unnamed.EventCodeKt;
import unnamed.MarkerInterface;
import unnamed.TabEntry;

public final class CategoryTabListener implements MarkerInterface {

    public final CategoryFragment fragment;

    public CategoryTabListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabReselected(TabEntry tab) {
    }

    /**
     * Maps the tab id to a sort. Tab 1 gives Hottest with 1, tab 2 gives Newest with 5, any other
     * id gives Best-rated with 6. The number is stored in pageIndex. A null tabId throws on
     * unboxing.
     */
    @Override
    public final void onTabSelected(TabEntry tab) {
        int i2;
        String filter = "Hottest";
        Integer num = tab.tabId;
        if (num.intValue() == 1) {
            i2 = 1;
        } else if (num.intValue() == 2) {
            filter = "Newest";
            i2 = 5;
        } else {
            filter = "Best-rated";
            i2 = 6;
        }

        CategoryFragment categoryFragment = this.fragment;
        categoryFragment.pageIndex = i2;

        SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
        // Event code uses tab id plus one, e.g. tab 2 gives buildCode(3, "2.2.3.").
        String et = EventCodeKt.buildCode(tab.tabId + 1, "2.2.3.");
        EventLog log = new EventLog(1, et, null, null, null, 0, 0, "p46=" + filter, 124, null);
        sideWalkLog.logEvent(log);

        // pageIndex is set above, before refresh reads it.
        categoryFragment.resetList();
        CategoryComicViewModel categoryViewModel = categoryFragment.getCategoryViewModel();
        categoryViewModel.refresh(categoryFragment.getCurrentCategory(), categoryFragment.mainFilter, categoryFragment.updateFilter, categoryFragment.genreFilter, categoryFragment.pageIndex);
        View view = tab.tabView;
        // Only CardView tabs get the raised look; onTabUnselected undoes both the background and
        // the elevation.
        if (view != null && (view instanceof CardView)) {
            view.setBackgroundResource(DrawableResourceIds.bg_corners_white_dark_2c2c);
            ((CardView) view).setCardElevation(AndroidViewUtils.dpToPx(AppContext.context(), 1.0f));
        }
    }

    @Override
    public final void onTabUnselected(TabEntry tab) {
        if (tab != null) {
            View view = tab.tabView;
            if (view != null && (view instanceof CardView)) {
                view.setBackgroundResource(ColorIds.transparent);
                ((CardView) view).setCardElevation(0.0f);
            }
        }
    }
}
