/*
 * Shows the user's invitation code, an invite message with a highlighted keyword and a rotating
 * list of masked reward entries, and lets the user share or copy the invite text. initCustom picks
 * the name-masking settings from the screen width and reads the source type. initData then calls
 * loadData, whose API callback passes the parsed InvitationInfo to setData, or the error to
 * loadFailed, through runOnUiThread. setData fills the views and stores the share text in content,
 * which the invite button and the code row later share or copy. A network restore hides the error
 * view and reloads, and destroy stops the flipper.
 */
package com.elnonix.manga.activities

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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityInvitationBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.jalralin.libstyle.CustomTextView
import com.google.gson.reflect.TypeToken as a
import lib.manga.core.model.InvitationInfo
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.ScreenUtils
import ua.GsonHolder
import ma.ApiCallback
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.ToastUtils

class InvitationActivity : BaseActivity<ActivityInvitationBinding>(ActivityInvitationBinding::inflate) {

    companion object {
        const val SOURCE_FEATURED = 1
        const val SOURCE_PERSONAL = 3
        const val SOURCE_TASK = 5

        /**
         * Only the source type travels in the intent; mdl and mdlID go to ActivityNavigator as
         * separate arguments.
         */
        fun start(context: Context, sourceType: Int, mdl: String, mdlID: String) {
            val newIntent = Intent(context, InvitationActivity::class.java)
            newIntent.putExtra("source_type", sourceType)
            ActivityNavigator.startActivity(context, newIntent, mdl = mdl, mdlID = mdlID)
        }
    }

    private var errorBinding: LayoutDataEmptyBinding? = null

    private var invitation: InvitationInfo? = null
    private var sourceType = 0
    /**
     * mNameLimitCount, mNameStr and mLimitCount drive the reward-name masking in setData, and
     * initCustom resets them from the screen width.
     */
    private var mNameLimitCount = 2
    private var mNameStr = "**"
    private var mLimitCount = 4

    /**
     * Share text built in setData; it stays empty until a load succeeds, so until then the invite
     * button does not share.
     */
    private var content = ""

    private var shareUrl = ""

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        val display = wm.defaultDisplay
        display.getMetrics(dm)
        val width = dm.widthPixels
        // Wider screens show more masking characters in reward names
        if (ScreenUtils.isNarrowScreen()) {
            mNameLimitCount = 2
            mNameStr = "**"
            mLimitCount = 4
        } else {
            // Width is in pixels, so a non-narrow screen over 720 px wide keeps names of up to 6
            // characters unmasked and masks longer ones with three asterisks.
            if (width > 720) {
                mNameLimitCount = 2
                mNameStr = "***"
                mLimitCount = 6
            } else {
                mNameLimitCount = 2
                mNameStr = "**"
                mLimitCount = 4
            }
        }
        // A missing extra falls back to SOURCE_FEATURED, and the value is sent as the sourceType
        // request parameter.
        sourceType = intent.getIntExtra("source_type", SOURCE_FEATURED)

        binding.tvCode.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvCode.paint.isAntiAlias = true
    }

    override fun initData() {
        loadData()
    }

    private fun loadData() {
        showProgress()

        val request = ApiRequest("api/excitationsys/invitecode/listV2")
        request.addParam("sourceType", sourceType)
        request.callback = object : ApiCallback() {
            // On failure the progress is cleared, the error layout is shown and the message is
            // also toasted.
            override fun onFailure(code: Int, msg: String, detail: Boolean) {
                runOnUiThread {
                    hideProgress()
                    loadFailed(code, msg, detail)

                    ToastUtils.show(msg)
                }
            }

            override fun onSuccess(response: String) {
                // Parsing happens before the runOnUiThread post, so only the view updates are
                // posted.
                val invitation: InvitationInfo =
                    GsonHolder.gson.fromJson(response, object : a<InvitationInfo>() {}.type)
                runOnUiThread {
                    hideProgress()
                    setData(invitation)
                }
            }

        }
        request.execute()
    }

    override fun setListener() {
        super.setListener()

        binding.tvInvite.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            if (content.isNotBlank()) {
                // Copies the share text without a toast before opening the system chooser.
                setShortUrl(false)
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_TEXT, content)
                share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val i = Intent.createChooser(share, getString(R.string.share))
                ActivityNavigator.startActivity(this@InvitationActivity, i)
            }
        })

        binding.rlCode.setOnClickListener(ClickListenerWrapper<RelativeLayout> {
            setShortUrl(true)
        })
    }

    /**
     * Stops the auto-advance that setData started.
     */
    override fun destroy() {
        if (binding.vFlipper.isFlipping) {
            binding.vFlipper.stopFlipping()
        }
    }

    /**
     * A ViewStub inflates only once, so the first failure inflates it and keeps the binding with a
     * white background; later failures reuse it and pass true instead of false to
     * ErrorViewHelper.show.
     */
    fun loadFailed(code: Int, msg: String, detail: Boolean) {
        hideProgress()
        if (errorBinding != null) {
            errorBinding?.let {
                ErrorViewHelper.show(this, it, code, msg, detail, true)
            }
        } else {
            errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorBinding?.let {
                it.root.setBackgroundResource(R.color.white)
                ErrorViewHelper.show(this, it, code, msg, detail, false)
            }
        }
    }

    fun setData(invitation: InvitationInfo) {
        if (null != errorBinding) {
            errorBinding?.root?.visibility = View.GONE
        }
        this.invitation = invitation
        binding.tvCode.text = invitation.code
        binding.layoutTips.tvRewardTips.text =
            getString(R.string.invite_friends_reward_tips, NumberFormatter.format(invitation.reward, true))
        if (invitation.keyword.isNullOrEmpty()) {
            binding.tvInviteContent.text = invitation.contentTemplate
        } else {
            // Highlight the keyword that replaces the "%@" placeholder
            val alltext = invitation.contentTemplate
            // Example: template "Get %@ free" with keyword "coins" gives start 4 and end 9, and
            // after the replacement the span covers "coins". Only the first placeholder's position
            // is colored, even though every %@ is replaced. A template without %@ gives start -1
            // and no span.
            val start = alltext?.indexOf("%@") ?: 0
            val end = start + (invitation.keyword ?: "").length
            val content = SpannableString(alltext?.replace("%@", invitation.keyword ?: ""))
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.selector_btn))
            if (start >= 0) {
                content.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            binding.tvInviteContent.text = content
        }
        // Same placeholder rule for the share text: shareTemplate "Join %@" becomes "Join "
        // followed by the share URL, and a null template gives an empty string.
        content = invitation.shareTemplate?.replace("%@", invitation.shareUrl ?: "") ?: ""
        shareUrl = invitation.shareUrl ?: ""
        val rewards = invitation.rewards
        // Clearing first keeps a reload after a network restore from appending duplicate reward
        // entries.
        binding.vFlipper.removeAllViews()
        if (!rewards.isNullOrEmpty()) {
            binding.rlRewards.visibility = View.VISIBLE
            for (item in rewards) {
                val rewardView = layoutInflater.inflate(R.layout.layout_invitation_flip, null)
                var nameText = item.name
                // Long names keep only their first and last characters
                if ((nameText?.length ?: 0) > mLimitCount) {
                    // Example on a wide screen: "abcdefg" (7 > 6) becomes "ab" + "***" + "fg" =
                    // "ab***fg"; on other screens the limit is 4, so "abcde" becomes "ab**de".
                    nameText =
                        nameText?.substring(0, mNameLimitCount) + mNameStr + (if ((nameText?.length
                                ?: 0) > 0
                        ) nameText?.substring(nameText.length - mNameLimitCount) else "")
                }
                // The integer count picks the plural form, and the masked name and the count fill
                // the format arguments.
                rewardView.findViewById<TextView>(R.id.tvDesc)!!.text = resources.getQuantityString(
                    R.plurals.invitation_tips, item.count.toInt(),
                    nameText, item.count
                )
                // The amount shown is count times 500, so a count of 3 is passed to formatScaled
                // as 1500.
                rewardView.findViewById<TextView>(R.id.tvReward)!!.text = getString(
                    R.string.invitation_reward,
                    NumberFormatter.formatScaled(item.count * 500)
                )

                binding.vFlipper.addView(rewardView)
            }
            // Each reward view shows for 2500 ms before the flipper moves to the next.
            binding.vFlipper.flipInterval = 2500
            binding.vFlipper.startFlipping()
        } else {
            binding.rlRewards.visibility = View.GONE
        }

        binding.tvInvite.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.anim_invitation_btn
            )
        )
    }

    /**
     * Copies the full share text, not just shareUrl; toast is true only for the code-row tap.
     */
    private fun setShortUrl(toast: Boolean) {
        NumberFormatter.copyToClipboard(content)
        if (toast) {
            ToastUtils.show(R.string.copy_successfully)
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        if (errorBinding != null) {
            errorBinding?.root?.visibility = View.GONE
        }
        loadData()
    }

    override fun back() {
        finish()
    }
}
