/*
 * Click handler for a filter item that forwards its position, exposure id and params to the
 * adapter's listener.
 */
package com.elnonix.manga.explore.premium.test

import android.view.View

/**
 * 筛选项点击处理
 */
private class PremiumFreeComicFilterAdapterSetBindViewHolder2(
	private val position: Int,
	private val adapter: PremiumFreeComicFilterAdapter,
	private val mdl: String,
	private val p: String,
) : (View) -> Unit {
	override fun invoke(it: View) {
		// 点击已选中的项时不处理
		if (position == adapter.selectedIndex) return

		// Nothing is sent when no listener is set.
		adapter.listener?.onItemClick(
			position,
			mdl,
			p
		)
	}
}
