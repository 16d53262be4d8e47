/*
 * Type token that captures MutableList<EventLog?>? through its generic superclass.
 */
package com.beldelio.eventlog

internal class EventLogTypeToken : ApiClientHolder.GenericType<MutableList<EventLog?>?>()
