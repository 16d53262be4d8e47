package unnamed

/** Where a purchase screen was opened from (its page source, extras_mdl). */
object ReferrerProperties {
    /** The reader banner's remove-ad popup: top up instead of watching a video. */
    const val SALE_TYPE_REWARDAD = "rewardad"
}
