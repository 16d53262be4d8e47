/*
 * Builds the app's modal dialogs. Each function inflates a layout, either through a view binding
 * or with findViewById. It wraps the layout in a Dialog with the dlg_transparent style and sets a
 * width taken from the screen width or a fixed dpToPx value. It then wires the buttons to dismiss
 * and to optional callbacks. Most functions return the dialog unshown, so the caller must show it;
 * showInvitationDialog and showNoEmailClientDialog show their own through showSafely and return
 * nothing. Callbacks go back through the OpenListener, GiftListener and ChoiceListener interfaces
 * declared here.
 */
package com.elnonix.manga.view

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.model.init.ModelShowCPM
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import unnamed.ShowCPM
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.main.MainPresenterImpl
import unnamed.ComicUtils
import ab.NumberFormatter
import com.facebook.drawee.backends.pipeline.Fresco
import unnamed.DensityUtils
import com.elnonix.manga.databinding.DialogComicsReaderSavingCardBinding
import com.elnonix.manga.databinding.DialogDiscountEventRulesBinding
import unnamed.DialogDiscountGiftsBinding
import com.elnonix.manga.databinding.DialogEventRulesBinding
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import com.elnonix.manga.activities.pay.DiscountGiftSuccessedAdapter as DiscountGiftAdapter
import com.elnonix.manga.libbase.payment.ModelDiscountGiftInfo as Gift
import unnamed.FeaturedClickListener
import unnamed.FeaturedShowListener
import unnamed.HashUtils
import unnamed.NumberFormatUtils
import unnamed.dismissSafely
import unnamed.setClickCallback as setOnClick
import unnamed.showSafely

object CustomProgressDialog {

    /**
     * 保存卡弹窗
     *
     * @param context Android组件信息和全局信息的interface
     * @param chapterCount 保存的章节数
     * @param openListener 打开保存卡监听回调
     */
    fun showSavingCardDialog(
        context: Context,
        chapterCount: Int,
        openListener: OpenListener?
    ): Dialog? {
        // The view is inflated without a parent, so its size comes only from the LayoutParams
        // passed to setContentView below.
        val binding = DialogComicsReaderSavingCardBinding.bind(
            View.inflate(context, R.layout.dialog_comics_reader_saving_card, null)
        )
        binding.tvChapterCount.text = chapterCount.toString()
        // Assigning flags replaces every existing paint flag with just the underline flag instead
        // of adding to them.
        binding.tvLearnMore.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        val dialog = Dialog(context, R.style.dlg_transparent)
        with(dialog) {
            // Back press and outside taps cannot close this dialog; only the close icon, the close
            // text and the open button dismiss it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Width is the screen width less the dpToPx value for 80, e.g. 1080 and 240 give 840
            // pixels, while the height wraps the content.
            val w = DensityUtils.screenWidth(context) - DensityUtils.dpToPx(context, 80f)
            this.setContentView(
                binding.root,
                LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        binding.ivClose.setOnClick {
            dialog.dismiss()
        }
        binding.tvClose.setOnClick {
            dialog.dismiss()
        }
        binding.tvLearnMore.setOnClick {
            // Opens the fixed help page through NumberFormatter.openUri and leaves the dialog
            // open.
            NumberFormatter.openUri(context, Uri.parse("https://www.comicreader.example/chapter-card"))
        }
        binding.tvOpen.setOnClick {
            // The listener runs before dismissal; with a null listener the button just closes the
            // dialog.
            openListener?.onOpen()
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * 开启保存卡监听回调
     */
    interface OpenListener {
        fun onOpen()
    }
    /**
     * 打折礼包弹窗
     *
     * @param activity 上下文
     * @param discountText 折扣文字
     * @param listener 点击回调
     */
    fun showDiscountGiftsDialog(
        activity: BaseActivity<*>,
        discountText: String?,
        listener: GiftListener?
    ): Dialog? {
        val binding = DialogDiscountGiftsBinding.bind(
            View.inflate(activity, R.layout.dialog_discount_gifts, null)
        )
        val w = DensityUtils.screenWidth(activity) - DensityUtils.dpToPx(activity, 64f)
        val dialog = Dialog(activity, R.style.dlg_transparent)
        with(dialog) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(
                binding.root,
                LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        binding.vClick.setOnClick {
            listener?.onConfirm()
            dialog.dismiss()
        }
        binding.ivClose.apply {
            // The close icon is forced visible whatever the layout declares, and its tap reports
            // cancel before closing.
            isVisible = true
            setOnClick {
                listener?.cancel()
                dialog.dismiss()
            }
        }
        // Only a null discountText falls back to the get_now string; an empty string is kept and
        // shows a blank button.
        binding.tvBtn.text = discountText ?: binding.tvBtn.context.getString(R.string.get_now)
        return dialog
    }

    /**
     * EXTRAEVENT规则弹窗
     *
     * @param context Android组件信息和全局信息的interface
     */
    fun showEventRulesDialog(context: Context): Dialog? {
        val binding = DialogEventRulesBinding.bind(
            View.inflate(context, R.layout.dialog_event_rules, null)
        )
        val dialog = Dialog(context, R.style.dlg_transparent)
        with(dialog) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The rules text comes from extra_event_rules2 and is set before the content view is
            // attached; both buttons only dismiss.
            binding.tvContent.text = context.getString(R.string.extra_event_rules2)
            val w = DensityUtils.screenWidth(context) - DensityUtils.dpToPx(context, 80f)
            setContentView(
                binding.root,
                LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        binding.ivClose.setOnClick {
            dialog.dismiss()
        }
        binding.tvNext.setOnClick {
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * 打折信息弹窗
     *
     * @param context Android组件信息和全局信息的interface
     */
    fun showDiscountEventRulesDialog(context: Context): Dialog? {
        // Same shape as showEventRulesDialog, but no text is bound, so the layout supplies the
        // content and only the two dismiss buttons are wired.
        val binding = DialogDiscountEventRulesBinding.bind(
            View.inflate(context, R.layout.dialog_discount_event_rules, null)
        )
        val dialog = Dialog(context, R.style.dlg_transparent)
        with(dialog) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val w = DensityUtils.screenWidth(context) - DensityUtils.dpToPx(context, 80f)
            this.setContentView(
                binding.root,
                LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        binding.ivClose.setOnClick {
            dialog.dismiss()
        }
        binding.tvNext.setOnClick {
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * Builds a cancelable warning dialog. tvConfirm starts visible and tvOk hidden, yet both get
     * the same confirm handler and the same text.
     */
    fun showWarnDialog(
        context: Context,
        title: String?,
        msg: String,
        btnOK: String?,
        btnCancel: String?,
        listener: ChoiceListener?
    ): Dialog {
        val binding = DialogWarnBinding.bind(View.inflate(context, R.layout.dialog_warn, null))
        binding.tvConfirm.visibility = View.VISIBLE
        binding.tvOk.visibility = View.GONE
        binding.ivIcon.visibility = View.GONE

        // The title is hidden only when null or empty; a blank title such as a single space stays
        // visible.
        if (title.isNullOrEmpty()) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.text = title
        }
        // The cancel check uses isNullOrBlank, so whitespace-only text hides the button too;
        // otherwise it gets the text_color_2121 color.
        if (btnCancel.isNullOrBlank()) {
            binding.tvCancel.visibility = View.GONE
        } else {
            binding.tvCancel.text = btnCancel
            binding.tvCancel.setTextColor(context.getColor(R.color.text_color_2121))
        }
        // With a null or blank btnOK, both confirm buttons keep the layout's default text.
        if (!btnOK.isNullOrBlank()) {
            binding.tvConfirm.text = btnOK
            binding.tvOk.text = btnOK
        }
        // A blank msg hides the slContent container, but the text is still assigned below.
        if (msg.isBlank()) {
            binding.slContent.visibility = View.GONE
        } else {
            binding.slContent.visibility = View.VISIBLE
        }
        binding.tvDlgContent.text = msg
        val dialog = Dialog(context, R.style.dlg_transparent)
        with(dialog) {
            // Unlike most dialogs here, this one closes on back press and outside tap, and then no
            // listener method is called.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // Fixed width from dpToPx for 320, independent of the screen width.
            val w = DensityUtils.dpToPx(context, 320f)
            setContentView(
                binding.root,
                LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        // Cancel dismisses first and then notifies, while both confirm paths notify first and then
        // dismiss.
        binding.tvCancel.setOnClick {
            dialog.dismiss()
            listener?.cancel()
        }
        binding.tvOk.setOnClick {
            listener?.onConfirm()
            dialog.dismiss()
        }
        binding.tvConfirm.setOnClick {
            listener?.onConfirm()
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * 优惠卡片购买成功弹窗
     *
     * @param activity 上下文
     * @param discountGiftInfo 优惠卡片
     */
    fun showDiscountGiftSuccessDialog(
        activity: BaseActivity<*>,
        discountGiftInfo: MutableList<Gift>
    ): Dialog {
        val view = View.inflate(activity, R.layout.dialog_discount_gift_success, null)
        // The !! turns a missing rl_container into an immediate NullPointerException.
        val rlContainer: RecyclerView = view.findViewById(R.id.rl_container)!!
        // Gift cards are laid out three per row.
        rlContainer.layoutManager = GridLayoutManager(activity, 3)
        rlContainer.adapter = DiscountGiftAdapter(activity, discountGiftInfo)

        val dialog = Dialog(activity, R.style.dlg_transparent)
        with(dialog) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The 32 value is subtracted twice, e.g. 1080 - 96 * 2 = 888 pixels.
            val w = DensityUtils.screenWidth(activity) - DensityUtils.dpToPx(activity, 32f) * 2
            setContentView(
                view,
                LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        view.findViewById<View>(R.id.iv_close)!!.setOnClick {
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * cpm广告弹窗
     * @param cpm 广告信息bean
     * @param activity BaseActivity
     */
    fun showFeaturedDialog(cpm: ModelShowCPM, activity: BaseActivity<*>): Dialog {
        // Prefers linkVal when it holds non-blank text, then linkContent, then an empty string;
        // the elvis applies only to the else branch.
        val linkUrl = if (!cpm.linkVal.isNullOrBlank()) cpm.linkVal else cpm.linkContent ?: ""
        val pageId: String
        // The cpm type picks the analytics string later handed to the click and show listeners.
        // Each branch builds it the same way, differing only in the first two arguments and one
        // label in the suffix.
        when (cpm.type) {
            1 -> {
                // split always returns at least one element, so the first comma-separated part is
                // used, e.g. "123,5" gives "123" and an empty link gives "".
                val linkSplit = linkUrl.split(",")
                // 阅读器
                pageId = ComicUtils.buildAnalyticsParams(if (linkSplit.size >= 1) linkSplit[0] else "0", "", null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=阅读器|||p823=0|||p825=0"
            }
            2 -> {
                pageId = ComicUtils.buildAnalyticsParams("0", "0", null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=H5链接|||p823=0|||p825=0"
            }
            // This type passes the whole link unsplit as the first argument.
            3 -> {
                // 书籍详情页
                pageId = ComicUtils.buildAnalyticsParams(linkUrl, "", null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=书籍详情页|||p823=0|||p825=0"
            }
            // Type 45 splits the link the same way as type 1.
            45 -> {
                val linkSplit = linkUrl.split(",")
                pageId = ComicUtils.buildAnalyticsParams(if (linkSplit.size >= 1) linkSplit[0] else "0", "", null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=快速阅读|||p823=0|||p825=0"
            }
            else -> {
                // Type 2 and unknown types pass "0" for both leading arguments.
                pageId = ComicUtils.buildAnalyticsParams("0", "0", null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=其他|||p823=0|||p825=0"
            }
        }
        // The impression row (cpm id, language, current time) is inserted when the dialog is
        // built, not when it is shown, on the IO dispatcher to keep the write off the main thread.
        activity.launch(Dispatchers.IO) {
            AppDatabase.INSTANCE.showCpmDao().insert(ShowCPM(null, cpm.id,
                AppConfig.getLanguage(), System.currentTimeMillis())
            )
        }
        val view = View.inflate(activity, R.layout.dialog_featured_cpm, null)
        val ivCover: SimpleDraweeView = view.findViewById(R.id.iv_cover)!!
        val widthPx = DensityUtils.screenWidth(activity).toDouble()
        val marginPx = DensityUtils.dpToPx(activity, 32f).toDouble()
        // Three quarters of the screen plus one margin, e.g. 1080 * 0.75 + 96 = 906, truncated by
        // toInt when attached.
        val w = widthPx * 0.75 + marginPx
        val dialog = Dialog(activity, R.style.dlg_transparent)
        with(dialog) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        val controllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(
                id: String?,
                imageInfo: ImageInfo?,
                anim: Animatable?
            ) {
                // A null imageInfo leaves the aspect ratio unchanged.
                if (imageInfo == null) {
                    return
                }
                // A non-positive height falls back to 420 so the division below never divides by
                // zero, e.g. 600 by 0 gives 600 / 420 ≈ 1.43, while 600 by 300 gives 2.0.
                var height: Int = 420
                if (imageInfo.height > 0) {
                    height = imageInfo.height
                }
                val weight = imageInfo.width * 1f / height
                ivCover.aspectRatio = weight
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                throwable?.printStackTrace()
                // A failed load closes the dialog through dismissSafely, so no dialog stays up
                // without its cover.
                dialog.dismissSafely()
            }
        }
        val imageUrl = cpm.cover ?: ""
        // The cover is read only from a local file inside cpmCoverDir, named by the hash of its
        // URL, and nothing here downloads it. A missing file or any error falls back to Uri.EMPTY.
        val uri = try {
            val file = File(MainPresenterImpl.cpmCoverDir(activity))
            file.mkdirs()
            val name = HashUtils.hash(imageUrl)
            val localFile = File(file, name)
            if (localFile.exists()) {
                Uri.fromFile(localFile)
            } else {
                null
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so coroutine cancellation still propagates; any other error
            // is logged and treated as no file.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
            null
        } ?: Uri.EMPTY
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setLocalThumbnailPreviewsEnabled(true)
            .build()
        // Passing the old controller lets Fresco reuse it for this view.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(ivCover.controller)
            .setImageRequest(request)
            .setAutoPlayAnimations(true)
            .setControllerListener(controllerListener)
            .build()
        ivCover.controller = controller

        dialog.setContentView(
            view,
            LinearLayout.LayoutParams(w.toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        ivCover.setOnClick(
                FeaturedClickListener(pageId, activity, cpm, linkUrl, dialog)
        )
        view.findViewById<View>(R.id.iv_close)!!.setOnClick {
            dialog.dismiss()
        }
        // The same analytics string goes to the show listener, which runs each time the dialog is
        // shown.
        dialog.setOnShowListener(
            FeaturedShowListener(pageId)
        )
        return dialog
    }

    /**
     * 获取礼包主动点击回调
     */
    interface GiftListener {
        /**
         * onConfirm fires from the vClick area and cancel from the close icon, each before the
         * dialog is dismissed.
         */
        fun onConfirm()
        fun cancel()
    }

    /**
     * 邀请弹窗
     *
     * @param context 上下文
     */
    fun showInvitationDialog(
        topImage: Int,
        context: Context,
        title: String?,
        content: String?,
        confirm: String?
    ) {
        val mDialogView: View = View.inflate(context, R.layout.dialog_invitation, null)
        val mTitle = mDialogView.findViewById<View>(R.id.tv_title) as TextView
        val mCoin = mDialogView.findViewById<View>(R.id.tv_coin) as TextView
        val mContent = mDialogView.findViewById<View>(R.id.tv_content) as TextView
        val tvSubContent = mDialogView.findViewById<View>(R.id.tv_sub_content) as TextView
        val mConfirm = mDialogView.findViewById<View>(R.id.tv_confirm) as TextView
        val imgTop = mDialogView.findViewById<View>(R.id.iv_icon) as ImageView
        val layTop = mDialogView.findViewById<View>(R.id.rl_top_bg) as RelativeLayout

        mTitle.text = title
        mContent.text = content
        tvSubContent.visibility = View.GONE

        mConfirm.text = confirm
        layTop.setBackgroundResource(R.drawable.bg_gradient_aeae_to_9d9d_round8_top)

        // -1 keeps the layout's top image; any other value is used as a drawable resource id.
        if (topImage != -1) {
            imgTop.setImageResource(topImage)
        }

        val mDialog = Dialog(context, R.style.dlg_transparent)
        with(mDialog) {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // The screen width less twice the 32 value, as in showDiscountGiftSuccessDialog.
            val width = DensityUtils.screenWidth(context) - DensityUtils.dpToPx(context, 32f) * 2
            setContentView(mDialogView, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
        }

        mConfirm.setOnClick {
            mDialog.dismiss()
        }

        // Shown at once, so unlike most builders here it returns nothing.
        mDialog.showSafely()
    }

    /**
     * 无邮箱app弹窗
     *
     * @param context 上下文
     * @param copy 复制邮箱
     */
    fun showNoEmailClientDialog(context: Context, copy: String?) {
        val dialogView: View = View.inflate(context, R.layout.dialog_no_email_client_bottom, null)
        val mDialog = Dialog(context, R.style.dlg_transparent)
        with(mDialog) {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // Full screen width; the gravity set below anchors the window to the bottom.
            val width = DensityUtils.screenWidth(context)
            setContentView(dialogView, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
        }

        val tvEmail: View = dialogView.findViewById(R.id.tv_email)!!
        (tvEmail as TextView).text = copy

        val tvCopy: View = dialogView.findViewById(R.id.tv_copy)!!
        tvCopy.setOnClick {
            // 复制邮箱到剪贴板
            val clipboard = mDialog.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText("email", copy))
            mDialog.dismiss()
        }

        mDialog.window?.setGravity(Gravity.BOTTOM)
        mDialog.showSafely()
    }

    /**
     * 充值失败弹窗
     *
     * @param activity 上下文
     * @param choiceListener 选择监听
     */
    fun showRechargeFailedDialog(
        activity: BaseActivity<*>,
        choiceListener: ChoiceListener?
    ): Dialog {
        val mDialogView = View.inflate(activity, R.layout.dialog_recharge_failed, null)
        val tvCancel = mDialogView.findViewById<TextView>(R.id.tv_cancel)!!
        val tvConfirm = mDialogView.findViewById<TextView>(R.id.tv_confirm)!!
        val tvFeedback = mDialogView.findViewById<TextView>(R.id.tv_feedback)!!
        val dialog = Dialog(activity, R.style.dlg_transparent)
        with(dialog) {
            // Only the three buttons close it; cancel and confirm dismiss first and then notify
            // the listener.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val w = DensityUtils.screenWidth(activity) - DensityUtils.dpToPx(activity, 32f)
            setContentView(
                mDialogView,
                LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        tvCancel.setOnClick {
            dialog.dismiss()
            choiceListener?.cancel()
        }
        tvConfirm.setOnClick {
            dialog.dismiss()
            choiceListener?.onConfirm()
        }
        tvFeedback.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // The feedback link only dismisses, and no listener method is called.
        tvFeedback.setOnClick {
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * 充值成功弹窗
     *
     * @param activity 上下文
     * @param freeDays 免费天数
     * @param addCoins 金币数
     */
    fun showRechargeSuccessDialog(
        activity: BaseActivity<*>,
        freeDays: Long,
        addCoins: Float
    ): Dialog {

        val timeView = View.inflate(activity, R.layout.dialog_recharge_success_hint, null)
        val timeLayout = timeView.findViewById<View>(R.id.ll_time)!!
        val moneyLayout = timeView.findViewById<View>(R.id.ll_money)!!
        val dayText = timeView.findViewById<TextView>(R.id.tv_time_day)!!
        val close = timeView.findViewById<ImageView>(R.id.img_cancel)!!
        val moneyDetail = timeView.findViewById<TextView>(R.id.tv_money_detail)!!

        //show coins recharge dialog
        moneyLayout.visibility = View.VISIBLE
        timeLayout.visibility = View.GONE
        // The plural form is chosen by the truncated coin count, while the displayed number is the
        // formatted Float, e.g. 1.5 picks the form for 1 but shows 1.5 as formatted.
        moneyDetail.text = activity.resources
            .getQuantityString(
                R.plurals.gems_count,
                addCoins.toInt(),
                NumberFormatUtils.format(addCoins, false)
            )

        val dialog = Dialog(activity, R.style.dlg_transparent)
        with(dialog) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        // The screen width less one 32 value, as in the other recharge dialogs.
        val size = (DensityUtils.screenWidth(activity) - DensityUtils.dpToPx(activity, 32f))
        dialog.setContentView(timeView, LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT))
        close.setOnClick {
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * 充值等待弹窗
     *
     * @param activity 上下文
     */
    fun showRechargeWaitDialog(activity: BaseActivity<*>): Dialog {
        // No buttons and not cancelable, so the caller must dismiss it once the recharge settles.
        val mDialogView = View.inflate(activity, R.layout.dialog_recharge_wait, null)
        val dialog = Dialog(activity, R.style.dlg_transparent)
        with(dialog) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val w = DensityUtils.screenWidth(activity) - DensityUtils.dpToPx(activity, 32f)
            setContentView(
                mDialogView,
                LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        return dialog
    }


    /**
     * Shared by showWarnDialog and showRechargeFailedDialog, which call these before or after
     * dismissal depending on the button.
     */
    interface ChoiceListener {
        /** 点击取消按钮 **/
        fun cancel()

        /** 点击确定按钮 **/
        fun onConfirm()
    }

}
