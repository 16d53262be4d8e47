/*
 * Shows the user's invitation code and reward details fetched from the invite-code endpoint, and
 * lets the user copy or share a prepared share text. Setup reads the screen width to choose how
 * other users' names are masked, and reads the source type from the launching intent. Loading then
 * runs getInvite on the IO dispatcher, and its listener switches to the main thread for all view
 * work. On success it fills the views, builds shareText and starts a flipper of completed
 * invitations; on failure it shows an error view that is inflated only when first needed. onRetry
 * repeats the load, and Launcher is the entry point that supplies the source type.
 */
package com.elnonix.manga.increase

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityInvitationBinding
import com.elnonix.manga.databinding.ErrorLayoutBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.UiHelper
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.util.ClipboardUtil
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.model.ModelInvite
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

class InvitationActivity :
    BaseActivity<ActivityInvitationBinding>(ActivityInvitationBinding::inflate) {
    /**
     * Inflated from the vsError stub on the first failure and reused for every later failure; null
     * until then.
     */
    private var errorView: ErrorLayoutBinding? = null
    /**
     * Sent as the sourceType request parameter; initViews replaces it with the "source_type"
     * intent extra, which defaults to 1.
     */
    private var sourceType = 0
    override fun hasToolbar() = true
    /**
     * Name-masking settings: names longer than maskThreshold keep prefixLength characters at each
     * end, with maskText between them; initViews overwrites all three according to screen width.
     */
    private var prefixLength = 2
    private var maskText = "**"
    private var maskThreshold = 4
    /**
     * Filled only after a successful load, so copy and share use an empty string until then.
     */
    private var shareText = ""
    override fun back() {
        finish()
    }

    override fun stopFlipper() {
        if (binding.viewFlipper.isFlipping) {
            binding.viewFlipper.stopFlipping()
        }
    }

    override fun initViews() {
        // Example: a width of 1080 selects "***" with threshold 6, while a width of 720 or less
        // selects "**" with threshold 4.
        ScreenUtil.getScreenWidth(this).let {
            when {
                it > 720 -> {
                    prefixLength = 2
                    maskText = "***"
                    maskThreshold = 6
                }
                else -> {
                    prefixLength = 2
                    maskText = "**"
                    maskThreshold = 4
                }
            }
        }
        sourceType = intent.getIntExtra("source_type", 1)
        // Assigning flags replaces every existing paint flag, which is why anti-aliasing has to be
        // switched back on in the next step.
        binding.tvCode.paint.flags = android.graphics.Paint.UNDERLINE_TEXT_FLAG
        binding.tvCode.paint.isAntiAlias = true
    }

    override fun initData() {
        showLoading()
        launcher(Dispatchers.IO) {
            getInvite()
        }
    }

    override fun initListeners() {
        // Copies the text without a toast, then opens the system share chooser with the same text.
        UiHelper.setClick(binding.tvFriends) {
            copyContent(false)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            startActivity(Intent.createChooser(shareIntent, null))
        }
        UiHelper.setClick(binding.tvCopy) {
            copyContent(true)
        }
    }

    private fun copyContent(showHint: Boolean) {
        LogUtil.d("test==", "content $shareText")
        ClipboardUtil.copy(shareText)
        if (showHint)
            ToastUtil.show(R.string.copySuccess)
    }

    private suspend fun getInvite() {
        // getInvite runs on the IO dispatcher, so both listener callbacks switch to the main
        // thread before they touch any views.
        val builder = APIBuilder("api/excitationsys/invitecode/listV2")
        builder.params["sourceType"] = sourceType
        builder.listener = object : HttpRequest.ResponseListener() {
            override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                val act = this@InvitationActivity
                withContext(Dispatchers.Main) {
                    act.dismissLoading()
                    act.dismissLoading()
                    if (act.errorView != null) {
                        ErrorViewHelper.show(
                            act,
                            act.errorView,
                            statusCode,
                            msg,
                            shouldCheckNetwork,
                            true
                        )
                    } else {
                        // Runs on the first failure only: inflating the stub creates the layout,
                        // so later failures take the branch above and pass true instead of false.
                        act.errorView = ErrorLayoutBinding.bind(act.binding.vsError.inflate())
                        act.errorView?.clBg?.setBackgroundResource(R.color.cell)
                        ErrorViewHelper.show(
                            act,
                            act.errorView,
                            statusCode,
                            msg,
                            shouldCheckNetwork,
                            false
                        )
                    }
                    ToastUtil.show(msg)
                }
            }

            override suspend fun success(json: String) {
                // Resolve the element type from the generic superclass, falling back to ModelInvite
                val genericSuperclass = InviteTypeToken().javaClass.genericSuperclass
                val type: Type = genericSuperclass?.let {
                    (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                } ?: ModelInvite::class.java
                val invitation = androidx.activity.b_2.k(json, type) as ModelInvite
                val act = this@InvitationActivity
                withContext(Dispatchers.Main) {
                    act.dismissLoading()
                    act.errorView?.clBg?.visibility = View.GONE
                    act.binding.tvCode.text = invitation.inviteCode
                    val productText = act.getString(
                        R.string.nominate_invitation_days,
                        invitation.giftGoods.toInt()
                    )
                    val text = SpannableString(
                        act.getString(
                            R.string.nominate_invitation_friends,
                            productText
                        )
                    )
                    val startIndex = text.indexOf(productText)
                    if (startIndex > 0) {
                        // The accent colour covers the text from the product phrase to the end of
                        // the sentence.
                        text.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(act, R.color.accent)),
                            startIndex,
                            text.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    act.binding.tvItem.text = text
                    act.binding.info.tvInviteContent.text = act.getString(
                        R.string.successful_invitation_title,
                        invitation.giftGoods.toInt()
                    )
                    // "%@" in the server text is the placeholder for the invite URL; a null URL
                    // inserts nothing, and null content leaves shareText empty.
                    invitation.inviteContent?.let {
                        act.shareText = it.replace("%@", invitation.inviteUrl.orEmpty())
                    } ?: run {
                        act.shareText = ""
                    }
                    if (invitation.completed.isNullOrEmpty()) {
                        act.binding.rlCompleted.visibility = View.GONE
                    } else {
                        act.binding.rlCompleted.visibility = View.VISIBLE
                        // One row is added to the flipper for each completed invitation, and the
                        // flipper cycles through them every 2500 ms.
                        invitation.completed?.forEach {
                            val layout =
                                act.layoutInflater.inflate(R.layout.item_invite_list, null)
                                layout.findViewById<TextView>(R.id.tvUserName)
                                    .text = act.resources.getQuantityString(
                                    R.plurals.successful_invitation,
                                    it.inviteCount.toInt(),
                                    if ((it.userName?.length ?: 0) > act.maskThreshold) {
                                        // Example with threshold 4 and prefix 2: "abcdefg" becomes
                                        // "ab**fg", while "abcd" is shown unchanged because its
                                        // length does not exceed the threshold.
                                        it.userName?.substring(0, act.prefixLength) + act.maskText +
                                        (if ((it.userName?.length ?: 0) > 0)
                                            it.userName?.substring(
                                            (it.userName?.length ?: 0) - act.prefixLength
                                        ) else "")
                                    } else it.userName, it.inviteCount
                                )
                            // The reward is inviteCount times giftGoods; for example, 3 invites at
                            // 7 gives 21.
                            layout.findViewById<TextView>(R.id.tvRewardNum)
                                .text = act.getString(
                                R.string.nominate_reward,
                                it.inviteCount * invitation.giftGoods.toInt()
                            )
                            act.binding.viewFlipper.addView(layout)
                        }
                        act.binding.viewFlipper.flipInterval = 2500
                        act.binding.viewFlipper.startFlipping()
                    }
                    act.binding.tvFriends.startAnimation(
                        AnimationUtils.loadAnimation(
                            act,
                            R.anim.scan_animation
                        )
                    )
                }
            }
        }
        builder.execute()
    }

    /**
     * Hides the error view, then repeats the same load that initData starts.
     */
    override fun onRetry() {
        errorView?.clBg?.visibility = View.GONE
        showLoading()
        launcher(Dispatchers.IO) {
            getInvite()
        }
    }

    companion object Launcher {
        /**
         * sourceType becomes the "source_type" extra that initViews reads; the other arguments are
         * passed on to UiHelper.startActivity.
         */
        fun launch(context: Context?, mdl: String, mdlID: String, sourceType: Int) {
            val intent = Intent(context, InvitationActivity::class.java)
            intent.putExtra("source_type", sourceType)
            UiHelper.startActivity(
                context,
                intent,
                mdl,
                mdlID,
                2
            )
        }
    }
}
