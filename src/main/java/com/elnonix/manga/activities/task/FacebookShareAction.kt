/*
 * Shares the given url as Facebook link content when the share listener fires, but only if either
 * static check on ShareLinkContent passes. It builds the content, creates the activity's share
 * dialog on first use, then tries the dialog's modes in order to build an app call, falling back
 * to an error call. The call's intent is launched through an ActivityResultRegistry when the host
 * has one, otherwise through b_3, otherwise through a_4.
 */
package com.elnonix.manga.activities.task

import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner

import com.elnonix.manga.view.DialogHelper

import com.facebook.internal.`DialogPresenter$startActivityForResultWithAndroidX$1`
import com.facebook.internal.a
import com.facebook.internal.h_2
import com.facebook.internal.i_2
import com.facebook.share.model.ShareLinkContent

import com.facebook.FacebookException as m_2

import kotlin.jvm.internal.Ref

class FacebookShareAction(private val url: String, private val activity: DailyTaskActivity) :
    DialogHelper.ShareListener {
    override fun onShare() {
        // A null result from the second lookup compares unequal to true, so in that case only the
        // first check can let the share go ahead.
        if (com.facebook.share.c.b.d(ShareLinkContent::class.java) ||
            com.facebook.share.c.b.f(ShareLinkContent::class.java)?.let {
                h_2.a(it)
            } == true) {
            val content = ShareLinkContent.b()
                .setContentUrl(Uri.parse(url))
                .build()
            // If initFacebookShareDialog still leaves shareDialog null, the apply block below is
            // skipped and nothing happens.
            if (activity.shareDialog == null) {
                activity.initFacebookShareDialog()
            }
            activity.shareDialog?.apply {
                // c_3 is filled from g() only while it is null, so later shares reuse the same
                // mode list.
                if (c_3 == null) {
                    c_3 = g()
                }
                val modes = c_3!!
                var appCall: a? = null
                // Modes are tried in list order. The first one whose a(content, true) returns true
                // builds the call. A FacebookException thrown while building becomes a fresh e()
                // call passed to h_2.d.
                for (mode in modes.iterator()) {
                    @Suppress("DEPRECATION")
                    val canShow = mode.a(content, true)
                    if (canShow) {
                        try {
                            appCall = mode.b(content)
                        } catch (ex: m_2) {
                            appCall = e()
                            h_2.d(appCall, ex)
                        }
                        // The loop stops at the first accepted mode even when building it threw,
                        // so later modes are never tried.
                        break
                    }
                }
                // No mode handler could create the call: report an error result instead
                if (appCall == null) {
                    appCall = e()
                    h_2.d(
                        appCall!!, m_2(
                            "Unable to show the provided content via the web or the installed version of the Facebook app. " +
                                    "Some dialogs are only supported starting API 14."
                        )
                    )
                }

                // With a registry, the launcher key embeds the request code; for example, request
                // code 5 gives facebook-dialog-request-5.
                if (a() is ActivityResultRegistryOwner) {
                    val registryOwner = a() as ActivityResultRegistryOwner
                    val registry = registryOwner.activityResultRegistry
                    val logger = e
                    val requestIntent = appCall!!.d()
                    if (requestIntent != null) {
                        val requestCode = appCall!!.c()
                        // The ObjectRef is handed to i_2 before register returns, which is why it
                        // starts as null and is filled afterwards.
                        val ref =
                            kotlin.jvm.internal.Ref.ObjectRef<ActivityResultLauncher<Intent>?>()
                        ref.element = null
                        ref.element =
                            registry.register(
                                "facebook-dialog-request-$requestCode",
                                `DialogPresenter$startActivityForResultWithAndroidX$1`(),
                                i_2(
                                    logger,
                                    requestCode,
                                    ref
                                )
                            )
                        ref.element?.launch(requestIntent)
                        appCall!!.e()
                    }
                    // Returning here keeps the b_3 and a_4 paths from launching the same call a
                    // second time.
                    appCall!!.e()
                    return
                }

                // Without a registry owner, b_3 is used next. Its a fragment is preferred over its
                // b fragment, and if both are null no activity is started.
                b_3?.let { appCallParam ->
                    val requestIntent = appCall!!.d()
                    val requestCode = appCall!!.c()
                    val fragment = appCallParam.a
                    if (fragment != null) {
                        fragment.startActivityForResult(requestIntent, requestCode)
                    } else {
                        val nativeFragment = appCallParam.b
                        if (nativeFragment != null) {
                            nativeFragment.startActivityForResult(requestIntent, requestCode)
                        }
                    }
                    appCall!!.e()
                    return
                }

                // This is the last fallback. If a_4 is also null, nothing is launched.
                a_4?.let { appCallRf ->
                    appCallRf.startActivityForResult(appCall!!.d(), appCall!!.c())
                    appCall!!.e()
                }
            }
        }
    }
}
