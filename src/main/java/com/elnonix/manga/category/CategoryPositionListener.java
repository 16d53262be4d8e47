/*
 * Handles a click on a category row. Unless the fragment is busy, it logs the click, moves the
 * adapter's selection to the clicked position, clears the list and asks the view model for a fresh
 * page.
 */
package com.elnonix.manga.category;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import com.elnonix.manga.libbase.ItemClickListener;
import java.util.Objects;

public final class CategoryPositionListener implements ItemClickListener {

    public final CategoryFragment fragment;

    public CategoryPositionListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Object data, String et, String param) {
        ((Number) data).intValue();
        Objects.requireNonNull(et);
        Objects.requireNonNull(param);
        CategoryFragment categoryFragment = this.fragment;
        // Clicks during a load or refresh are ignored entirely: nothing is logged and the
        // selection does not change.
        if (!categoryFragment.isLoadingOrRefreshing()) {
            SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
            EventLog log = new EventLog(1, et, null, null, null, 0, 0, param, 124, null);
            sideWalkLog.logEvent(log);

            categoryFragment.categoryAdapter.setSelectedPosition(((Number) data).intValue());
            categoryFragment.resetList();
            CategoryComicViewModel categoryViewModel = categoryFragment.getCategoryViewModel();
            CategoryComicViewModel.CategoryModel currentCategory = categoryFragment.getCurrentCategory();
            // The refresh keeps the current filters and the sort number that CategoryTabListener
            // stored in pageIndex.
            categoryViewModel.refresh(currentCategory, categoryFragment.mainFilter, categoryFragment.updateFilter, categoryFragment.genreFilter, categoryFragment.pageIndex);
        }
    }
}
