/*
 * Enqueues one event on the shared EventConsumer queue and counts it as pending. It then uploads a
 * batch and raises the backoff level when enough time has passed since the last upload or enough
 * events are pending.
 */
package com.beldelio.eventlog

class LogEventCoroutine(val log: EventLog) {
    suspend fun invokeSuspend() {
        Logger2.d("SideWalkLog","add log $log")
        EventConsumer.getEventQueue().add(log)
        EventConsumer.getPendingCount().incrementAndGet()
        val timeSinceLast = System.currentTimeMillis() - EventConsumer.getLastUploadTime()
        if (timeSinceLast > EventConsumer.getRetryDelay() ||
            EventConsumer.getPendingCount().get() >= EventConsumer.getRetryCount()) {
            val batch = EventConsumer.takeBatch()
            EventConsumer.uploadEvents(batch)
            EventConsumer.setBackoffLevel(EventConsumer.getBackoffLevel() + 1)
        }
    }
}
