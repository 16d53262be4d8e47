package com.elnonix.manga.explore.premium.test

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.category.ModelCategory

/**
 * Applies a loaded category page to the adapter: a refresh replaces the items, otherwise
 * they are appended. The load-more state is updated in either case.
 */
internal fun PremiumChannelFragment.applyCategoryPage(page: BaseListViewModel.PagedData<ModelCategory>) {
  // On failure the items stay untouched, but the load-more state below is still updated.
  if (page.isSuccess) {
    freeAdapter.sourcePage = premiumVm.pageSource
    val data = page.data
    // A refresh replaces the whole list, so every row is invalidated.
    if (page.refresh) {
      freeAdapter.items.clear()
      freeAdapter.items.addAll(data)
      freeAdapter.notifyDataSetChanged()
    } else {
      // Appended rows start right after the old last item.
      val offset = freeAdapter.itemCount
      freeAdapter.items.addAll(data)
      freeAdapter.notifyItemRangeInserted(offset, data.size)
    }
  }
  freeAdapter.showLoadMore(page.hasMore)
}
