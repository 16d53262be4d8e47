/*
 * Immutable record of one named, timed operation with its duration, error flag and timestamp.
 */
package io.privonor.monitoring.model

import com.squareup.moshi.JsonClass
import io.privonor.utils.Time

@JsonClass(generateAdapter = true)
data class MetricRecord(
    val id: String,
    val name: String,
    val durationNanos: Long,
    val isError: Boolean,
    val timestamp: Time
)
