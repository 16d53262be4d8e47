package com.elnonix.manga.feed

import com.elnonix.manga.core.prefs.CoinConfig
import com.elnonix.manga.core.prefs.FirstSquareCache
import com.elnonix.manga.core.prefs.SecondSquareCache
import com.elnonix.manga.core.prefs.ThirdSquareCache
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.square.SquareFragment
import model.LikeItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * Applies the reading preferences picked in the square's preference dialog: they are kept as the
 * region's cached tags (the same fields the start screen's interest page sends: tagId, sex, name,
 * type) and marked unsynced, so the feed's reload uploads them (api/new/base/tags/setting) and then
 * loads its first page under them.
 */
class PreferenceSelector(private val fragment: SquareFragment) {

    fun select(likes: List<LikeItem>) {
        val arr = JSONArray()
        likes.forEach {
            arr.put(
                JSONObject()
                    .put("tagId", it.tagId)
                    .put("sex", it.sex)
                    .put("name", it.name)
                    .put("type", it.type)
            )
        }
        val tags = arr.toString()
        when (RegionHelper.getRegion()) {
            1 -> FirstSquareCache.cachedTags = tags
            2 -> ThirdSquareCache.cachedTags = tags
            3 -> SecondSquareCache.cachedTags = tags
            else -> CoinConfig.cachedTags = tags
        }
        AppConfig.tagsSynced = false
        fragment.vm?.loadData(true)
    }
}
