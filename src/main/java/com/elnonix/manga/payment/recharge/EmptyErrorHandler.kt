package com.elnonix.manga.payment.recharge

/**
 * Cancellation handler for the adid read; the cause may be null.
 */
internal object EmptyErrorHandler : Function1<Throwable?, Unit> {

    override fun invoke(p1: Throwable?) {
        // Cancellation needs no cleanup.
    }

}
