/*
 * Turns a tap on a theme item into navigation to the manga detail screen. It starts the detail
 * intent through the activity's postOnUiThread, with 100 as the second argument.
 */
package com.elnonix.manga.activities.theme.detail

import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.Navigator
import common.app.shared.model.theme.ModelThemeDetailItem

class ItemClickBridge(private val activity: ThemeDetailActivity) :
    ThemeDetailAdapter.OnItemClickListener {
    override fun onItemClick(item: ModelThemeDetailItem) {
        // Items without a mangaId are ignored. A missing cover is passed as an empty string.
        item.mangaId?.let {
            activity.postOnUiThread({
                DetailActivity.newIntent(
                    activity,
                    it,
                    90,
                    item.cover ?: ""
                ).also { intent ->
                    Navigator.start(activity, intent, true)
                }
            }, 100)
        }
    }
}
