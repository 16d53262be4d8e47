/*
 * Asks the category view model for the next page when the list reaches its end, reusing the
 * fragment's current category, filters and sort number.
 */
package com.elnonix.manga.category;

import com.elnonix.manga.libbase.BaseMoreAdapter;

public final class CategoryReloadListener implements BaseMoreAdapter.LoadMoreListener {

    public final CategoryFragment fragment;

    public CategoryReloadListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        CategoryFragment categoryFragment = this.fragment;
        CategoryComicViewModel.CategoryModel currentCategory = categoryFragment.getCurrentCategory();
        // When there is no current category, the load-more request is skipped.
        if (currentCategory != null) {
            categoryFragment.getCategoryViewModel().loadMore(currentCategory, categoryFragment.mainFilter, categoryFragment.updateFilter, categoryFragment.genreFilter, categoryFragment.pageIndex, false);
        }
    }
}
