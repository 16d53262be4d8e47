package unnamed

/**
 * Whether a payment outside Google Play (the third-party payment) may be offered: only to a
 * signed-in account, which is what such a payment credits.
 */
object PaymentGate {
    @JvmStatic
    fun isOpen(): Boolean = AppSettings.token.isNotBlank()
}
