/*
 * Merges a recommendation response into the adapter's guess-like lists, using the shared
 * needShowCount to choose between replacing one slot and replacing the whole list, then copies
 * discoverList into recommendList and sets the count to zero.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.model.ModelMachineRecommend
import kotlin.jvm.internal.Ref

internal suspend fun ComicsReaderBasePresenter.updateGuessLike(
    needShowCount: Ref.IntRef,
    list: List<ModelMachineRecommend>,
    mangaId: String,
    position: Int
): Unit = with(adapter) {
    // With one slot to fill, a duplicate first item triggers another request and slot position
    // is left untouched.
    if (needShowCount.element == 1) {
        // 本地已包含返回的第一项时 重新请求服务端补全一项
        if (discoverList.contains(list[0])) {
            getGuessLike(mangaId, needShowCount.element, position)
            return
        }
    } else {
        // Any count other than 1, including 0, replaces every entry with the response.
        discoverList.clear()
        discoverList.addAll(list)
        recommendList.clear()
        recommendList.addAll(discoverList)
        isGuessLike = true
        notifyItemChanged(items.size - 1)
        needShowCount.element = 0
        return
    }
    // This is reached only with one slot to fill and a first item not already in the list; for
    // example, position 2 gets list[0] and the other entries stay.
    discoverList[position] = list[0]
    recommendList.clear()
    recommendList.addAll(discoverList)
    isGuessLike = true
    notifyItemChanged(items.size - 1)
    needShowCount.element = 0
}
