/*
 * Shows a modal summary of a tokens exchange from `ModelTokensExchange`. The coin line appears
 * only for a positive `coin`, and the diamond group only for a positive `diamond`. The
 * additional-diamond text is always filled in. `onCreate` inflates the binding, fills it, blocks
 * every dismissal except the close button, and sets a fixed size converted from dp to pixels.
 */
package com.elnonix.manga.task

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import unnamed.FormatUtil
import com.elnonix.manga.main.MainViewModel
import databinding.DialogTokensEventEndedBinding

class TokensEventEndedDialog(
    private val tokensExchange: MainViewModel.ModelTokensExchange,
    context: BaseActivity<*>,
) : Dialog(context, 2132018416) {

    private var binding: DialogTokensEventEndedBinding? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `binding` stays null until `onCreate` runs, and the later `let` on its root only sets
        // content when this inflate succeeded.
        binding = DialogTokensEventEndedBinding.inflate(layoutInflater).apply {
            // A `coin` of zero or less hides the line with `GONE`, so it takes no space and the
            // rest of the layout closes up.
            if (tokensExchange.coin > 0) {
                coinText.visibility = View.VISIBLE
                coinText.text =
                    context.getString(R.string.tokens_event_ended_coin, FormatUtil.formatNumber(tokensExchange.coin))
            } else {
                coinText.visibility = View.GONE
            }
            if (tokensExchange.diamond > 0) {
                diamondGroup.visibility = View.VISIBLE
                diamondText.text =
                    "+${FormatUtil.formatDecimal(tokensExchange.diamond, false)}"
            } else {
                diamondGroup.visibility = View.GONE
            }
            // `additionalDiamond` has no positive check, so a zero value is still shown with a
            // leading plus.
            additionalText.text =
                "+${FormatUtil.formatDecimal(tokensExchange.additionalDiamond, false)}"
            closeButton.setOnClickListener {
                try {
                    // The `isShowing` check skips `dismiss` on a dialog that is already closed,
                    // and any exception from `dismiss` is swallowed.
                    if (isShowing) dismiss()
                } catch (e: Exception) {
                }
            }
        }
        setCanceledOnTouchOutside(false)
        // Together with the line above, this leaves the close button as the only way to dismiss.
        // The size below rounds dp to pixels, so at density 2.0 the width is 296*2+0.5=592.5,
        // truncated to 592.
        setCancelable(false)
        // Fixed dialog size of 296dp x 308dp
        binding?.root?.let { root ->
            setContentView(
                root, ViewGroup.LayoutParams(
                    (root.context.resources.displayMetrics.density * 296.0f + 0.5f).toInt(),
                    (root.context.resources.displayMetrics.density * 308.0f + 0.5f).toInt()
                )
            )
        }
        // The window has the fixed size from `setContentView`, so centering places that box in the
        // middle of the screen.
        window?.setGravity(Gravity.CENTER)
    }
}
