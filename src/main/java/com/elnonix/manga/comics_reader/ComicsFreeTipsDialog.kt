/*
 * Shows a full-screen, non-cancelable notice over the reader with a cover image and a message
 * giving the free duration in whole hours. It closes when the OK view is clicked or three seconds
 * after onCreate, whichever comes first.
 */
package com.elnonix.manga.comics_reader

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elnonix.manga.R
import kotlin.math.ceil
import com.elnonix.manga.libbase.util.ImageLoader
import unnamed.LimitFreeSuccessBinding
import unnamed.ViewUtils

class ComicsFreeTipsDialog(
    activity: ComicsReaderActivity,
    val durationMs: Long,
    val coverUrl: String
) :
    Dialog(activity, R.style.dlg_transparent) {
    /**
     * Null until onCreate inflates the layout.
     */
    var binding: LimitFreeSuccessBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate =
            LimitFreeSuccessBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(inflate.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Zero dim leaves all shading to the black_a80 window background set on the next line.
        window?.setDimAmount(0f)
        window?.setBackgroundDrawableResource(R.color.black_a80)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding = inflate
        binding?.let {
            ViewUtils.clickWithTrigger({ dismiss() }, it.tvOk)
        }
        binding?.let {
            ImageLoader.setUriImage(it.ivCover, coverUrl, false)
        }
        // Remaining free time rounded up to whole hours
        val hour = ceil(durationMs / 3600000f).toInt()
        // Example: 5400000 ms is 1.5 hours, and ceil gives 2, which selects the plural form and
        // fills in the number. Zero ms gives 0.
        val timeDesc = context.resources.getQuantityString(R.plurals.num_hour2, hour, hour)
        binding?.tvTips?.text = context.getString(R.string.reader_limit_free_tips, timeDesc)
        // Dismisses after 3000 ms even if OK was never pressed.
        binding?.rootView?.postDelayed({ dismiss() }, 3000)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
