/*
 * Builds the About screen: it shows a version string, underlines the four social-link labels and
 * wires each tappable view to a handler. AboutClickHandler instances differ only by an integer
 * code from 0 to 6, so the code is what separates one view's action from another's. Taps on the
 * logo are counted in clickCount, which startClickCountReset zeroes ten seconds later on a
 * background coroutine. openFacebook prefers the installed Facebook app, choosing a deep-link form
 * by the app's version code, and otherwise falls back to the plain web page.
 */
package com.elnonix.manga.profile.setting

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.databinding.ActivityAboutBinding
import com.elnonix.manga.libbase.BaseActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import unnamed.AboutClickHandler
import unnamed.AboutTextClickListener
import unnamed.AndroidViewUtils
import unnamed.StringResourceIds
import unnamed.UiUtils

/**
 * About page with the app version and links to the official social accounts.
 */
class AboutActivity : BaseActivity<ActivityAboutBinding>(ActivityAboutBinding::inflate) {
    private val facebookPageId = "123456789012345"
    @JvmField val twitterUserName = "studio_feed"
    @JvmField val instagramUserName = "studio_gallery"
    /**
     * Used both as the browser fallback and as the href passed inside the newer app deep link.
     */
    private val facebookUrl = "https://www.facebook.com/$facebookPageId"

    @JvmField var clickCount = 0
    
    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    // Resets the tap counter on the logo after ten seconds.
    suspend fun resetClickCount() {
        delay(10000)
        clickCount = 0
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(StringResourceIds.about_us)
        binding.tvVersion.text =
            getString(StringResourceIds.about_version, "3.9.70")

        // Assigning flags replaces every existing paint flag with just underline plus anti-alias,
        // so the isAntiAlias line after it sets anti-alias a second time.
        binding.tvFacebook.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.tvFacebook.paint.isAntiAlias = true
        binding.tvTwitter.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.tvTwitter.paint.isAntiAlias = true
        binding.tvInstagram.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.tvInstagram.paint.isAntiAlias = true
        binding.tvYoutube.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.tvYoutube.paint.isAntiAlias = true
    }

    override fun initData() {
    }

    override fun setListener() {
        super.setListener()
        with(binding) {
            // Each handler gets this activity and a distinct code: 0 and 1 for the terms and
            // privacy labels, 2 to 5 for the social links, and 6 for the OK button.
            UiUtils.setClickCallback(tvTermOfService, AboutClickHandler(this@AboutActivity, 0))
            UiUtils.setClickCallback(tvPrivacyPolicy, AboutClickHandler(this@AboutActivity, 1))
            UiUtils.setClickCallback(tvFacebook, AboutClickHandler(this@AboutActivity, 2))
            UiUtils.setClickCallback(tvTwitter, AboutClickHandler(this@AboutActivity, 3))
            UiUtils.setClickCallback(tvInstagram, AboutClickHandler(this@AboutActivity, 4))
            UiUtils.setClickCallback(tvYoutube, AboutClickHandler(this@AboutActivity, 5))
            tvVersion.setOnClickListener(AboutTextClickListener(0))

            ivAbout.setOnClickListener(AboutVersionClickListener(this@AboutActivity))
            UiUtils.setClickCallback(btnOk, AboutClickHandler(this@AboutActivity, 6))
        }
    }

    override fun supportToolBar(): Boolean = true

    /** Starts the ten-second wait after which the logo taps count from zero again. */
    fun startClickCountReset() {
        // Every call starts its own ten-second delay, so an earlier call can zero the counter
        // sooner than ten seconds after a later one.
        launch(Dispatchers.IO) { resetClickCount() }
    }

    companion object {
        const val defaultFlag = 0

        @JvmStatic
        fun openFacebook(activity: AboutActivity, view: CustomTextView) {
            val pageUrl = activity.facebookUrl
            // If the Facebook app is not installed, getPackageInfo throws, and the catch block
            // opens the web URL instead.
            try {
                val versionCode: Long
                val packageInfo =
                    activity.packageManager.getPackageInfo("com.facebook.katana", PackageManager.GET_CONFIGURATIONS)
                if (packageInfo != null) {
                    // longVersionCode exists only from API 28 onward; older devices read the
                    // deprecated int field and widen it to Long.
                    versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode
                    } else {
                        @Suppress("DEPRECATION")
                        packageInfo.versionCode.toLong()
                    }
                    if (versionCode >= 3002850) {
                        UiUtils.startActivityWithDefaults(activity, Intent("android.intent.action.VIEW",
                            Uri.parse("fb://facewebmodal/f?href=${pageUrl}")), null, null, 14)
                    } else {
                        UiUtils.startActivityWithDefaults(activity, Intent("android.intent.action.VIEW",
                            Uri.parse("fb://page/${activity.facebookPageId}")), null, null, 14)
                    }
                } else {
                    UiUtils.startActivityWithDefaults(activity, Intent("android.intent.action.VIEW",
                        Uri.parse(pageUrl)), null, null, 14)
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so that it is not treated as an ordinary failure that
                // opens the browser.
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
                UiUtils.startActivityWithDefaults(activity, Intent("android.intent.action.VIEW",
                    Uri.parse(pageUrl)), null, null, 14)
            }
        }
    }
}
