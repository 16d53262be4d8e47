/*
 * Ends a failed favourites load by hiding the skeleton, stopping the refresh and toasting the
 * message.
 */
package com.elnonix.manga.profile.personal

import unnamed.ToastUtils

internal fun PersonalFavoriteFragment.onLoadFailure(msg: String) {
    skeleton?.hide()
    binding?.srlContainer?.finishRefresh()
    ToastUtils.toastShort(msg)
}
