/*
 * Shows the result's message as a toast, using empty text when it is null.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.model.favorite.ModelFavoriteResult
import unnamed.ToastUtil

internal fun showFavoriteMessage(data: ModelFavoriteResult) {
    ToastUtil.show(data.message ?: "")
}
