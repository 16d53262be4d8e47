/*
 * Shows the app's about screen: a version label, four underlined social-media links and links to
 * the terms of service and privacy policy. initCustom styles the views, and setListener wires each
 * clickable text to a private handler. The two document handlers pick a page from
 * RegionHelper.getRegion() and open it in WebViewActivity. The four social handlers check whether
 * the matching app is installed and send an ACTION_VIEW intent through ActivityNavigator: an app
 * deep link when it is, a web address otherwise.
 */
package com.elnonix.manga.activities.setting

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Build

import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.databinding.ActivityAboutBinding
import com.elnonix.manga.libbase.BaseActivity

import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import ab.DisplayUtils
import com.elnonix.manga.libbase.util.RegionHelper

class AboutActivity : BaseActivity<ActivityAboutBinding>() {
    private val mFacebookPageId = "100000000000000"
    private val mTwitterPageId = "example_studio"
    private val mInsPageId = "example_gallery"
    /**
     * Built from mFacebookPageId, which is declared above it so the id is already set when this
     * string is formed; used both as the web fallback and inside the facewebmodal deep link.
     */
    private val mFacebookUrl = "https://www.facebook.com/$mFacebookPageId"

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {
    }

    override fun initCustom() {
        DisplayUtils.setupWindow(this)
        // toolbar is nullable here, so the title is set only when a toolbar exists.
        toolbar?.setTitle(R.string.elnonix_setting_text_about)
        binding.let {
            // The version shown is a literal filled into the about_version format string, not read
            // from the installed package.
            it.tvVersion.text = getString(R.string.about_version, "2.1.11")
            // Assigning flags replaces the paint's existing flags, so anti-aliasing is listed
            // again next to the underline; the same pair is applied to all four social links.
            it.tvFacebook.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            it.tvFacebook.paint.isAntiAlias = true
            it.tvTwitter.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            it.tvTwitter.paint.isAntiAlias = true
            it.tvInstagram.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            it.tvInstagram.paint.isAntiAlias = true
            it.tvYoutube.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            it.tvYoutube.paint.isAntiAlias = true
        }
    }

    override fun initData() {
    }

    override fun setListener() {
        // Runs the base class's listener setup before the link handlers are added.
        super.setListener()
        binding.let {
            // Each lambda only forwards to its private turnTo handler, wrapped in
            // ClickListenerWrapper.
            it.tvTermOfService.setOnClickListener(ClickListenerWrapper { turnToTermsService() })
            it.tvPrivacyPolicy.setOnClickListener(ClickListenerWrapper { turnToPolicy() })
            it.tvFacebook.setOnClickListener(ClickListenerWrapper { turnToFacebook() })
            it.tvTwitter.setOnClickListener(ClickListenerWrapper { turnToTwitter() })
            it.tvInstagram.setOnClickListener(ClickListenerWrapper { turnToInstagram() })
            it.tvYoutube.setOnClickListener(ClickListenerWrapper { turnToYouTube() })
        }
    }

    override fun back() {
        finish()
    }

    private fun turnToTermsService() {
        // Region values 1, 2 and 3 each choose their own disclaimer page; any other value falls to
        // the default server.html page.
        val url = when (RegionHelper.getRegion()) {
            1 -> {
                "https://pages.studio.example/public/app/disclaimer/server_in.html"
            }
            2 -> {
                "https://pages.studio.example/public/app/disclaimer/server_cn.html"
            }
            3 -> {
                "https://pages.studio.example/public/app/disclaimer/server_tl.html"
            }
            else -> {
                "https://pages.studio.example/public/app/disclaimer/server.html"
            }
        }
        // Opens the chosen page in WebViewActivity, titled with the term_service string.
        WebViewActivity.startForResult(
            this,
            url,
            getString(R.string.term_service)
        )
    }

    private fun turnToPolicy() {
        // Same region mapping as turnToTermsService but for privacy pages; a new region must be
        // added to both when expressions to keep them in step.
        val url = when (RegionHelper.getRegion()) {
            1 -> {
                "https://pages.studio.example/public/app/disclaimer/privacy_in.html"
            }
            2 -> {
                "https://pages.studio.example/public/app/disclaimer/privacy_cn.html"
            }
            3 -> {
                "https://pages.studio.example/public/app/disclaimer/privacy_tl.html"
            }
            else -> {
                "https://pages.studio.example/public/app/disclaimer/privacy.html"
            }
        }
        // Uses the account_service string as the page title.
        WebViewActivity.startForResult(
            this,
            url,
            getString(R.string.account_service)
        )
    }

    private fun turnToFacebook() {
        val versionCode: Long
        try {
            // getPackageInfo throws PackageManager.NameNotFoundException when the Facebook app is
            // not installed, so in that case the catch branch opens the web page in whatever
            // handles https links.
            val packageInfo: PackageInfo? = packageManager.getPackageInfo(
                "com.facebook.katana",
                PackageManager.GET_CONFIGURATIONS
            )
            if (packageInfo != null) {
                // longVersionCode exists only from API 28; older devices read the int versionCode,
                // widened to Long so both paths compare against the same threshold.
                versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
                // Newer Facebook app versions open web pages through the facewebmodal scheme
                if (versionCode >= 3002850) {
                    val uri = Uri.parse("fb://facewebmodal/f?href=$mFacebookUrl")
                    ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, uri))
                } else {
                    val uri = Uri.parse("fb://page/$mFacebookPageId")
                    ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, uri))
                }
            } else {
                ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, Uri.parse(mFacebookUrl)))
            }
        } catch (e: Exception) {
            ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, Uri.parse(mFacebookUrl)))
        }
    }

    private fun turnToTwitter() {
        try {
            val packageInfo: PackageInfo? = packageManager.getPackageInfo(
                "com.twitter.android",
                PackageManager.GET_CONFIGURATIONS
            )
            if (packageInfo != null) {
                val uri = Uri.parse("twitter://user?screen_name=$mTwitterPageId")
                ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, uri))
            } else {
                val uri = Uri.parse("https://twitter.com/$mTwitterPageId")
                ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: Exception) {
            val uri = Uri.parse("https://twitter.com/$mTwitterPageId")
            ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, uri))
        }
    }

    private fun turnToInstagram() {
        try {
            val packageInfo: PackageInfo? = packageManager.getPackageInfo(
                "com.instagram.android",
                PackageManager.GET_CONFIGURATIONS
            )
            if (packageInfo != null) {
                // With the app installed the /_u/ path is used; otherwise, or when the lookup
                // throws, the plain profile URL is opened.
                val uri = Uri.parse("http://instagram.com/_u/$mInsPageId")
                ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, uri))
            } else {
                val uri = Uri.parse("http://instagram.com/$mInsPageId")
                ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: Exception) {
            val uri = Uri.parse("http://instagram.com/$mInsPageId")
            ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, uri))
        }
    }

    private fun turnToYouTube() {
        // Web fallback for the channel; the same channel id also appears in the vnd.youtube deep
        // link below, so changing it means editing both.
        val mYouTubeUrl = "https://www.youtube.com/channel/UC0000000000000000000000"
        try {
            val packageInfo: PackageInfo? = packageManager.getPackageInfo(
                "com.google.android.youtube",
                PackageManager.GET_CONFIGURATIONS
            )
            if (packageInfo != null) {
                val uri = Uri.parse("vnd.youtube://user/channel/UC0000000000000000000000")
                ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, uri))
            } else {
                val uri = Uri.parse(mYouTubeUrl)
                ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: Exception) {
            val uri = Uri.parse(mYouTubeUrl)
            ActivityNavigator.startActivity(this, Intent(Intent.ACTION_VIEW, uri))
        }
    }
}
