package sign

/**
 * Today's check-in state as the Discover header's check-in entry shows it: whether the entry is
 * offered at all ([show]) and whether today's check-in is already done ([signed]).
 */
data class DailySign(
    val show: Boolean = false,
    val signed: Boolean = false
) {
    fun isSigned(): Boolean = signed
}
