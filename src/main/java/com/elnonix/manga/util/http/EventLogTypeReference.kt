/*
 * Binds MoshiTypeReference to EventLog through a concrete subclass that adds nothing of its own.
 */
package com.elnonix.manga.util.http

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.model.MoshiTypeReference

class EventLogTypeReference : MoshiTypeReference<EventLog>()
