/*
 * Type token that captures List<EventLog?>? through its generic superclass.
 */
package com.beldelio.eventlog

internal class EventLogListToken : ApiClientHolder.GenericType<List<EventLog?>?>()
