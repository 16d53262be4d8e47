package com.elnonix.manga.libbase.login

import android.app.Activity
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.elnonix.manga.libbase.R
import unnamed.ActivityHelper

/**
 * The link in the help line of the email screens (what unnamed.LinkSpan kinds 2 and 3 do): it opens
 * the privacy page in the app's web screen, drawn underlined in the grey link colour.
 */
class PrivacyLinkSpan(private val activity: Activity) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent().setClassName(activity, WEB_SCREEN).putExtra("url", PRIVACY_URL)
        ActivityHelper.startActivity(activity, intent, true)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = activity.getColor(R.color.text_color_aeae)
        ds.isAntiAlias = true
        ds.isUnderlineText = true
    }

    companion object {
        /** The app's web screen (main section), started by name. */
        const val WEB_SCREEN = "com.elnonix.manga.main.WebViewActivity"
        const val PRIVACY_URL = "https://h5.reader.example/public/app/disclaimer/privacy.html"
    }
}
