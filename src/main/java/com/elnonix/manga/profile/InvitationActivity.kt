/*
 * Shows the user's invitation code, a reward tip, a share action and a rotating list of invitees
 * fetched from the invite-code endpoint. initConfig reads the screen width and the source_type
 * extra, and loadData then sends that value as the sourceType parameter. loadData shows progress;
 * its listener either fills the views on the main thread or lazily inflates an error view from the
 * stub. The success path stores shareContent, which both the share and copy listeners read. Until
 * a load succeeds it stays empty, so sharing does nothing and copying passes an empty string.
 */
package com.elnonix.manga.profile

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.http.NetworkErrorUtil

import ae.NetworkErrorBinding

import ff.ModelInvitation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import jsonutil.JsonUtil

import com.elnonix.manga.databinding.ActivityInvitationBinding

import re.ClipboardUtil
import com.elnonix.manga.libbase.util.ScreenUtils

import unnamed.ToastUtil

import listener.ViewClickListener
import yd.launchActivity

class InvitationActivity : BaseActivity<ActivityInvitationBinding>(ActivityInvitationBinding::inflate) {

    /**
     * Share text with the URL placeholder already filled in; while blank, the share button does
     * nothing.
     */
    private var shareContent = ""

    /**
     * Sent to the server as sourceType; read from the launching intent, defaulting to 1.
     */
    private var sourceType = 0

    /**
     * Inflated from the vsError stub on the first failure and reused afterwards, since a ViewStub
     * inflates only once.
     */
    private var errorView: NetworkErrorBinding? = null

    /**
     * Names longer than maskThreshold are cut to the first and last maskPrefixLength characters
     * around maskText; these defaults match the narrow-screen case.
     */
    private var maskThreshold = 4
    private var maskPrefixLength = 2
    private var maskText = "**"

    override fun stopFlipper() {
        // Guarded so stopping is only requested while the flipper is running.
        if (binding.vfInvitees.isFlipping) {
            binding.vfInvitees.stopFlipping()
        }
    }

    override fun initConfig() {
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        // The narrow-screen check comes first, so it wins even when the pixel width exceeds 720; a
        // 1080 px screen that is not narrow gets threshold 6 and three asterisks.
        when {
            ScreenUtils.isNarrowScreen() -> {
                maskPrefixLength = 2
                maskText = "**"
                maskThreshold = 4
            }

            width > 720 -> {
                maskPrefixLength = 2
                maskText = "***"
                maskThreshold = 6
            }

            else -> {
                maskPrefixLength = 2
                maskText = "**"
                maskThreshold = 4
            }
        }

        // A missing extra falls back to 1; start() writes the same key.
        sourceType = intent.getIntExtra("source_type", 1)

        // Assigning flags replaces all paint flags with underline only, which clears
        // anti-aliasing, so the next line turns it back on.
        binding.tvCode.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvCode.paint.isAntiAlias = true
    }

    override fun hideErrorView() {
        // Hides the error view and immediately requests the data again.
        errorView?.root?.visibility = View.GONE
        loadData()
    }

    override fun setListener() {
        binding.tvShare.setOnClickListener(ViewClickListener({ _: CustomTextView ->
            if (!shareContent.isBlank()) {
                // Copies without a toast so the link is also on the clipboard when the chooser
                // opens.
                copyInvitationLink(false)
                val content = shareContent
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, content)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val t = Intent.createChooser(intent, getString(com.elnonix.manga.libbase.R.string.share))
                launchActivity(this, t)
            }
        }, binding.tvShare))

        // This copy shows the copied toast, unlike the silent copy done on share.
        binding.layoutCopy.setOnClickListener(ViewClickListener({ _: android.widget.RelativeLayout ->
            copyInvitationLink()
        }, binding.layoutCopy))
    }

    private fun copyInvitationLink(showToast: Boolean = true) {
        ClipboardUtil.copy(shareContent)
        if (showToast) {
            ToastUtil.showResource(R.string.copied)
        }
    }

    private fun loadData() {
        // Both listener paths hide the progress indicator again.
        showProgress()

        val builder = APIBuilder("api/excitationsys/invitecode/listV2")
        builder.addParam("sourceType", sourceType)
        builder.listener = object : HttpRequest.ResponseListener {

            override fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                // UI work is posted to Dispatchers.Main rather than run on the callback's thread.
                launch(Dispatchers.Main) {
                    hideProgress()
                    hideProgress()
                    // The last handleError argument is true only when the error view already
                    // existed before this failure.
                    if (errorView != null) {
                        NetworkErrorUtil.handleError(
                            this@InvitationActivity,
                            errorView,
                            statusCode,
                            msg,
                            shouldCheckNetwork,
                            true
                        )
                    } else {
                        errorView = NetworkErrorBinding.bind(binding.vsError.inflate())
                        errorView?.root?.setBackgroundResource(R.color.neutral_9)
                        NetworkErrorUtil.handleError(
                            this@InvitationActivity,
                            errorView,
                            statusCode,
                            msg,
                            shouldCheckNetwork,
                            false
                        )
                    }
                    // The server message is toasted on every failure, whether or not the error
                    // view was new.
                    ToastUtil.showMessage(msg)
                }
            }

            override fun success(response: String) {
                // Parsing runs on the callback's thread before switching to Main, so a parse
                // exception is thrown here before any view is updated.
                val invitation = JsonUtil.gson.fromJson<ModelInvitation>(response, InvitationListToken().type)

                launch(Dispatchers.Main) {
                    hideProgress()
                    // Hides an error view left by an earlier failure; stays null when none was
                    // ever inflated.
                    errorView?.root?.visibility = View.GONE
                    with(binding) {
                        tvCode.text = invitation.code
                        val temp1 =
                            getString(R.string.invitation_tips5, invitation.giftGoods.toInt())
                        val content = SpannableString(getString(R.string.invitation_tips4, temp1))
                        // Colours from the formatted invitation_tips5 text to the end of the tip;
                        // if that text starts at index 0 or is absent (-1), no span is set.
                        val startIndex = content.indexOf(temp1)
                        if (startIndex > 0) {
                            content.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        this@InvitationActivity,
                                        R.color.red_ef2
                                    )
                                ),
                                startIndex,
                                content.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                        tvTips.text = content
                        layoutReward.tvRewardTitle.text = getString(
                            R.string.invitation_reward_title,
                            invitation.giftGoods.toInt()
                        )

                        // Each "%@" in shareContent becomes shareUrl, or is removed when shareUrl
                        // is null; a null shareContent yields "" and disables sharing.
                        shareContent = invitation.shareContent?.replace("%@", invitation.shareUrl ?: "") ?: ""

                        if (invitation.list.isNullOrEmpty()) {
                            layoutInvitees.visibility = View.GONE
                        } else {
                            layoutInvitees.visibility = View.VISIBLE
                            // Cleared first so a reload does not append a second copy of every
                            // invitee.
                            vfInvitees.removeAllViews()

                            invitation.list?.forEach { inviteeItem ->
                                val view = layoutInflater.inflate(R.layout.item_invitation, null)
                                // Long names keep only their first and last characters around the mask
                                val realName = inviteeItem.name.let {
                                    // On a wide screen "Alexander" (9 > 6) becomes "Al***er";
                                    // names of 6 or fewer characters, or null, are kept unchanged.
                                    if ((it?.length ?: 0) > maskThreshold) {
                                        buildString {
                                            append(it?.substring(0, maskPrefixLength))
                                            append(maskText)
                                            append(if ((it?.length ?: 0) > 0) it?.substring((it?.length ?: 0) - maskPrefixLength) else "")
                                        }
                                    } else {
                                        it
                                    }
                                }
                                // The count selects the plural form and is also the second format
                                // argument after the masked name.
                                view.findViewById<TextView>(R.id.tv_info)
                                    .setText(
                                        resources.getQuantityString(
                                            R.plurals.invitation_tips6,
                                            inviteeItem.count.toInt(),
                                            realName,
                                            inviteeItem.count
                                        )
                                    )
                                // Reward per invitee is count times giftGoods as an integer, e.g.
                                // count 3 and giftGoods 5 gives 15.
                                view.findViewById<TextView>(R.id.tv_reward).text =
                                    getString(
                                        R.string.invitation_tips7,
                                        inviteeItem.count * invitation.giftGoods.toInt()
                                    )
                                vfInvitees.addView(view)
                            }
                            // Each invitee stays visible for 2500 ms before the next one flips in.
                            vfInvitees.flipInterval = 2500
                            vfInvitees.startFlipping()
                        }
                        // Runs on every successful load, including after a retry.
                        tvShare.startAnimation(AnimationUtils.loadAnimation(this@InvitationActivity, R.anim.shake))
                    }
                }

            }
        }
        // The request is sent only after the listener is attached.
        builder.request()
    }

    override fun onBackAction() {
        finish()
    }

    /**
     * Retrying repeats the full load, including the progress indicator.
     */
    override fun onRetry() {
        loadData()
    }

    override fun needsNetworkCheck(): Boolean = true

    companion object {
        /**
         * Stores sourceType under the key initConfig reads; mdl and mdlID are only forwarded to
         * launchActivity.
         */
        fun start(context: Context, sourceType: Int, mdl: String, mdlID: String) {
            val intent = Intent(context, InvitationActivity::class.java)
            intent.putExtra("source_type", sourceType)
            launchActivity(context, intent, mdl, mdlID)
        }
    }
}
