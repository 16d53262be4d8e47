/*
 * Holds the recharge sheet's binding inflate function as a reusable function value.
 */
package com.elnonix.manga.payment.recharge

import android.view.LayoutInflater
import databinding.ActivityRechargeDialogBinding

internal val RechargeDialogInflater: (LayoutInflater) -> ActivityRechargeDialogBinding =
    ActivityRechargeDialogBinding::inflate
