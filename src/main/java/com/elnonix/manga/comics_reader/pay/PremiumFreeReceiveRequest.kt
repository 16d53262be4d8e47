package com.elnonix.manga.comics_reader.pay

import android.app.Activity
import com.elnonix.manga.libbase.BaseActivity
import unnamed.PremiumFreeReceivePopup
import kotlinx.coroutines.CoroutineScope
import com.elnonix.manga.libbase.http.APIBuilder

/**
 * Posts the receive request, adding the popup's source id when present and attaching
 * [PremiumFreeReceiveCallback] as the callback.
 */
internal suspend fun CoroutineScope.premiumFreeReceiveRequest(
    activity: BaseActivity<*>,
    popup: PremiumFreeReceivePopup,
    clickMdl: String,
    onFinish: Activity?
) {
    val post = APIBuilder("api/new/premiumBook/receive")
    // Without a source id, the request is sent with no id parameter.
    popup.sourceId?.let {
        post.params.put("id", it)
    }
    // The callback is attached before post(), so the response reaches it.
    post.callback = PremiumFreeReceiveCallback(activity, clickMdl, popup, onFinish)
    post.post()
}
