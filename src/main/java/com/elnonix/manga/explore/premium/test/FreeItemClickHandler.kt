package com.elnonix.manga.explore.premium.test

import android.view.View
import com.elnonix.manga.explore.premium.ModelPremiumPageInfo

/** Forwards an item click to the adapter's listener, if one is set. */
internal class FreeItemClickHandler(
  private val adapter: PremiumChannelFreeAdapter,
  private val item: ModelPremiumPageInfo,
  private val mdl: String,
  private val source: String,
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    // The listener is read at click time; with none set, the click is ignored.
    adapter.listener?.onCategoryClick(item.bookId, mdl, source)
  }
}
