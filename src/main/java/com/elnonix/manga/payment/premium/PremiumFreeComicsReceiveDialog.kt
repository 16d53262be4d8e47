/*
 * Shows a fixed-width, non-cancelable dialog for receiving a free comic, filled from a
 * ModelPremiumFreeComicsReceive with cover, name, up to three categories, description and a
 * formatted expiry time. onCreate inflates the layout and checks each required view id in turn,
 * stopping with a reported error at the first missing one, and only then binds. The caller learns
 * the outcome through the callback, which gets "close" or "read" just before the dialog dismisses
 * itself.
 */
package com.elnonix.manga.payment.premium

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive
import kotlin.math.min
import com.elnonix.manga.libbase.util.DateTimeUtils
import unnamed.DensityUtils
import android.view.View
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.databinding.DialogReceivePremiumFreeComicsBinding
import unnamed.ErrorUtils
import com.elnonix.manga.libbase.util.ImageLoader
import unnamed.ViewUtils

/**
 * @note 领取免费漫画弹窗
 */
class PremiumFreeComicsReceiveDialog(context: Context, val callback: (String?) -> Unit,
        val data: ModelPremiumFreeComicsReceive
    ) : Dialog(context, R.style.dlg_transparent) {
    private lateinit var binding: DialogReceivePremiumFreeComicsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_receive_premium_free_comics, null, false)
        // 当前查找的控件 id，缺失时用于报错
        var id = R.id.iv_close
        // Reads id when called, so it names whichever view was being looked up; each id must be
        // assigned before its lookup.
        fun reportMissingView() {
            ErrorUtils.throwError("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        // reportMissingView returns Unit, so these returns end onCreate right after reporting,
        // leaving no content view set.
        val ivClose = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return reportMissingView()
        id = R.id.iv_cover
        val ivCover = ViewBindings.findChildViewById<View>(view, id) as SimpleDraweeView? ?: return reportMissingView()
        id = R.id.ll_content
        // ll_content and tv_title are only checked for presence and are not otherwise used here.
        if (ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? == null) return reportMissingView()
        id = R.id.tv_category
        val tvCategory = ViewBindings.findChildViewById<View>(view, id) as CustomTextView? ?: return reportMissingView()
        id = R.id.tv_desc
        val tvDesc = ViewBindings.findChildViewById<View>(view, id) as CustomTextView? ?: return reportMissingView()
        id = R.id.tv_expire_time
        val tvExpireTime = ViewBindings.findChildViewById<View>(view, id) as CustomTextView? ?: return reportMissingView()
        id = R.id.tv_name
        val tvName = ViewBindings.findChildViewById<View>(view, id) as CustomTextView? ?: return reportMissingView()
        id = R.id.tv_read
        val tvRead = ViewBindings.findChildViewById<View>(view, id) as CustomTextView? ?: return reportMissingView()
        id = R.id.tv_title
        if (ViewBindings.findChildViewById<View>(view, id) as CustomTextView? == null) return reportMissingView()
        binding = DialogReceivePremiumFreeComicsBinding.bind(view)

        ImageLoader.load(
            ivCover,
            data.cover,
            DensityUtils.dp2px(context, 60f),
            .75f,
            true
        )
        // 标题
        tvName.text = data.name
        // 分类
        val category = data.category
        val sbCategory = StringBuffer()
        // Joins at most the first three categories with " / ", e.g. [A, B, C, D] gives "A / B /
        // C"; a null or empty list leaves it empty, and a null entry adds nothing but keeps its
        // separator.
        for (i in 0 until min(category?.size ?: 0, 3)) {
            sbCategory.append(category?.get(i) ?: "")
            if (i != min(category?.size ?: 0, 3) - 1) {
                sbCategory.append(" / ")
            }
        }
        binding.tvExpireTime.text = context.getString(R.string.expired_time, DateTimeUtils.formatDate(data.expireTime))
        binding.tvCategory.text = sbCategory
        binding.tvDesc.text = data.description
        // Width is the screen width less 32dp on each side, e.g. 1080px at density 3 gives 1080 -
        // 96 * 2 = 888px; height wraps the content.
        setContentView(
            binding.root,
            LinearLayout.LayoutParams(
                DensityUtils.screenWidth(context) - DensityUtils.dp2px(context, 32f) * 2,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // 关闭
        ViewUtils.bindClick({
            // The string tells the caller which button closed the dialog; the callback runs before
            // dismiss.
            callback.invoke("close")
            dismiss()
        }, binding.ivClose)
        // 去阅读
        ViewUtils.bindClick({
            callback.invoke("read")
            dismiss()
        }, binding.tvRead)
    }
}
