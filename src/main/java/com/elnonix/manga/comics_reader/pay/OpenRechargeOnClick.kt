/*
 * Text click handler that starts RechargeHelperActivity from the reader activity with the fixed
 * argument 36; it holds a strong reference to that activity while the listener lives.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.payment.RechargeHelperActivity
import com.jalralin.libstyle.CustomTextView

class OpenRechargeOnClick(private val activity: ComicsReaderActivity) : (CustomTextView) -> Unit {
    override fun invoke(it: CustomTextView) {
        RechargeHelperActivity.start(
            activity,
            36
        )
    }
}
