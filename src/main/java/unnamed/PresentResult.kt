package unnamed

import com.dalvano.api.mall.benefits.ModelPresent

/** A claimed present with its ticket's validity and reading window (both 0 when the claim failed). */
data class PresentResult(val present: ModelPresent, val validDuration: Long, val redDuration: Long)
