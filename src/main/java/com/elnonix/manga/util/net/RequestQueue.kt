package com.elnonix.manga.util.net

import com.elnonix.manga.libbase.http.LogApiHelper
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import org.json.JSONArray

/**
 * The older screens' requests ([ma.ApiRequest]) by their screen's tag: a closing screen cancels
 * its own, so no answer reaches a finished screen.
 */
class RequestQueue private constructor() {
    private val running = ConcurrentHashMap<String, MutableSet<Job>>()

    fun add(tag: String, job: Job) {
        if (tag.isEmpty()) return
        running.getOrPut(tag) { ConcurrentHashMap.newKeySet() }.add(job)
        job.invokeOnCompletion { running[tag]?.remove(job) }
    }

    fun cancelRequests(tag: String) {
        running.remove(tag)?.forEach { it.cancel() }
    }

    /** Sends event log lines (the app's log upload). */
    fun postEvents(events: JSONArray, callback: Any?) {
        LogApiHelper.uploadLogContent(events)
    }

    companion object {
        private val instance = RequestQueue()

        @JvmStatic
        fun getInstance(): RequestQueue = instance
    }
}
