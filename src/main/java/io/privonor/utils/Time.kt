package io.privonor.utils

import java.util.concurrent.TimeUnit

/**
 * A span of time, held in milliseconds. A point in time is the span since the epoch ([now]), so
 * two points subtract to the span between them.
 */
data class Time(val millis: Long) : Comparable<Time> {
    fun toMillis(): Long = millis

    operator fun plus(other: Time): Time = Time(millis + other.millis)

    operator fun minus(other: Time): Time = Time(millis - other.millis)

    override fun compareTo(other: Time): Int = millis.compareTo(other.millis)

    override fun toString(): String = "${millis}ms"
}

/** The current wall-clock time. */
fun now(): Time = Time(System.currentTimeMillis())

fun Long.millis(): Time = Time(this)

fun Long.seconds(): Time = Time(TimeUnit.SECONDS.toMillis(this))

fun Int.millis(): Time = toLong().millis()

fun Int.seconds(): Time = toLong().seconds()
