package io.privonor.utils.joshi

/**
 * Wraps a raw JSON string.
 */
@JvmInline
value class RawJson(val value: String)
