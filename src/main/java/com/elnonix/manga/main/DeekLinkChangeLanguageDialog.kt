/*
 * Shows a blocking dialog with a book cover and a formatted message that puts the book name in
 * bold. Everything is set up in onCreate from the three constructor strings, and the confirm view
 * closes the dialog.
 */
package com.elnonix.manga.main

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.LinearLayout

import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.R
import media.image.fresco.drawee.view.ext.loadImage
import com.elnonix.manga.libbase.util.ScreenUtil

import databinding.DialogDeeplinkChangeLanguageBinding
import unnamed.FontHelper
import span.CustomTypefaceSpan

class DeekLinkChangeLanguageDialog(
    context: Context,
    private val cover: String,
    private val bookName: String,
    private val language: String
) : Dialog(context, R.style.dlg_transparent) {

    /**
     * Inflated at construction through the dialog's layoutInflater, so the views exist before
     * onCreate installs binding.root as content.
     */
    private val binding: DialogDeeplinkChangeLanguageBinding =
        DialogDeeplinkChangeLanguageBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are both ignored, which leaves the confirm view as the
        // user's way to close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // A fixed width of 296dp is converted to pixels for the screen density, and the height
        // follows the content.
        setContentView(
            binding.root,
            LinearLayout.LayoutParams(
                ScreenUtil.dp2px(context,296f), ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        binding.ivCover.apply {
            // The cover keeps a 0.76 width to height ratio.
            aspectRatio = 0.76f
            loadImage(cover)
        }

        // bookName and language fill the format arguments in that order.
        val content = context.getString(R.string.deeplink_change_language_content, bookName, language)
        val spannable = SpannableStringBuilder(content)
        // The message starts with the book name, shown in bold
        val bold = FontHelper.getTypeface(context, Typeface.BOLD)
        // The span covers indices 0 up to bookName.length, and SPAN_INCLUSIVE_INCLUSIVE also
        // extends it to text later inserted at either edge.
        spannable.setSpan(
            CustomTypefaceSpan(bold),
            0,
            bookName.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvContent.text = spannable

        // Confirming only dismisses the dialog and passes no result or callback back to the
        // caller.
        ClickUtil.setOnClick(binding.tvConfirm) {
            dismiss()
        }
    }
}
