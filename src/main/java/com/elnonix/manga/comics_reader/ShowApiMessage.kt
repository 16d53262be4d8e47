/*
 * Toasts an API response's msg, showing an empty string when msg is null.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.model.APIModel
import unnamed.ToastUtil

suspend fun showApiMessage(data: APIModel) {
    ToastUtil.showText(data.msg ?: "")
}
