/*
 * Text click handler that starts the recharge helper screen from the held reader activity with 36,
 * ignoring the clicked view.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.payment.RechargeHelperActivity

internal class RechargeClick(private val activity: ComicsReaderActivity) : Function1<CustomTextView, Unit> {
    override fun invoke(p1: CustomTextView) {
        RechargeHelperActivity.start(activity, 36)
    }
}
