/*
 * Shows a centered, non-cancelable dialog with the formatted time a mute expires; both the close
 * icon and the confirm button dismiss it. The companion builds the dialog and shows it through
 * showDialog, and the nested ModelMute is a Moshi model that carries the expiry time.
 */
package com.elnonix.manga.libbase.view

import android.app.Dialog
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.databinding.DialogMuteBinding
import com.elnonix.manga.libbase.model.APIModel
import unnamed.DensityUtils
import unnamed.bindClick
import unnamed.formatDate
import unnamed.UiUtils.showDialog

/**
 * Tells the user until when they are muted
 */
class MuteDialog(context: Context, private val expireTime: Long) : Dialog(context) {

    companion object MuteDialogLauncher {

        /**
         * Display
         */
        fun show(context: Context, expireTime: Long) {
            showDialog(MuteDialog(context, expireTime))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val binding = DialogMuteBinding.inflate(layoutInflater)

        setContentView(binding.root)
        window?.run {
            setGravity(Gravity.CENTER)
            attributes = attributes?.apply {
                format = PixelFormat.TRANSPARENT
                // Leaves 64dp in total, 32dp on each side of the centered window.
                width = DensityUtils.screenWidth(context) - DensityUtils.dp2px(context, 64f)
            }
            // A ColorDrawable with no color argument is transparent, so only the layout's own
            // background shows.
            setBackgroundDrawable(ColorDrawable())
        }

        // The back key does not close the dialog; only the two bound views do.
        setCancelable(false)
        binding.tvExpireTime.text =
            context.getString(R.string.mute_expire_time, expireTime.formatDate())
        binding.ivClose.bindClick {
            dismiss()
        }
        binding.tvConfirm.bindClick {
            dismiss()
        }
    }

    /**
     * Moshi code generation builds this model's adapter, and expireTime stays 0 when the field is
     * absent.
     */
    @JsonClass(generateAdapter = true)
    open class ModelMute(
        var expireTime: Long = 0L,
    ) : APIModel()
}
