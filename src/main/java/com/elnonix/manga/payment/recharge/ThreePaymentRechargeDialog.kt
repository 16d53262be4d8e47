/*
 * A dialog that, once created, can't be closed with the back key or by touching outside it.
 */
package com.elnonix.manga.payment.recharge

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/**
 * The constructor is protected, so only subclasses can create it.
 */
class ThreePaymentRechargeDialog protected constructor(context: Context) : Dialog(context) {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        throw NullPointerException()
    }
}
