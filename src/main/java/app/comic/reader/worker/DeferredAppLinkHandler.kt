package app.comic.reader.worker

import com.elnonix.manga.libbase.constant.AppConfig
import com.facebook.applinks.AppLinkData

/**
 * The first launch's Facebook deferred link: its media source and campaign id are kept (both, even
 * when empty, so a link without them clears earlier values), as the older splash did.
 */
object DeferredAppLinkHandler : AppLinkData.CompletionHandler {
    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        val uri = appLinkData?.targetUri ?: return
        AppConfig.mediaSource = uri.getQueryParameter("media_source") ?: ""
        AppConfig.campaignId = uri.getQueryParameter("campaign_id") ?: ""
    }
}
