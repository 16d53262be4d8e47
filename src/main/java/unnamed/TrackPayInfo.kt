package unnamed

/** What a pay tap in the daily-free popup is reported with once its result arrives. */
data class TrackPayInfo(val payType: String, val price: String, val chapterIndex: Int, val count: Int)
