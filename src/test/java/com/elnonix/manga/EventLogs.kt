package com.elnonix.manga

import com.beldelio.eventlog.EventConsumer
import com.beldelio.eventlog.SideWalkLog
import org.json.JSONObject

/** Whether the program's event log has started (events logged before that are dropped). */
fun eventLogStarted(): Boolean = waitUntil(20_000) { SideWalkLog.eventConfig != null }

/** Whether the event log holds, or has sent to the stand-in server, an event of [mdl] whose p starts with [p]. */
fun eventLogged(mdl: String, p: String): Boolean =
    EventConsumer.eventQueue.any { it.mdl == mdl && it.p.startsWith(p) } ||
        StandInServer.server.receivedAt("api/log/event/eventtrack").any { sent ->
            val detail = runCatching { JSONObject(sent.body) }.getOrNull()?.optJSONArray("detail") ?: return@any false
            (0 until detail.length()).map { detail.getJSONObject(it) }
                .any { it.optString("mdl") == mdl && it.optString("p").startsWith(p) }
        }
