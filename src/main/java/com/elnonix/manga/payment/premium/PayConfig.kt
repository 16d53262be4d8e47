package com.elnonix.manga.payment.premium

/** The state of the order checks that this process shares. */
object PayConfig {
    /** A check of the unconfirmed orders is under way; another one waits for it to end. */
    @Volatile
    @JvmStatic
    var payFlag: Boolean = false
}
