/*
 * Buffers EventLog objects in a shared lock-free queue and uploads them to the server in batches.
 * A separate atomic counter tracks queued events. takeBatch drains up to 30 events and lowers that
 * counter. uploadEvents then sends a batch on the IO dispatcher, and if the send fails it
 * serializes the batch to JSON and writes it to disk. Retry delay and retry count grow with
 * backoffLevel unless the config level is 0. logInitLog sends one event right away and falls back
 * to the batch upload path if that send fails.
 */
package com.beldelio.eventlog

import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 이벤트 로그를 담아서 일정 주기마다 한번에 서버로 보내 처리한다.
 */
internal object EventConsumer {
    /**
     * Upper bound on how many events a single takeBatch call removes.
     */
    private const val MAX_BATCH_SIZE = 30  // 한 번에 최대 30개까지만 전송
    
    // lock-free로 큐를 사용한다.
    internal val eventQueue = ConcurrentLinkedQueue<EventLog>()

    /**
     * Set at the start of every uploadEvents call, even when the list is empty or the config is
     * null.
     */
    internal var lastUploadTime = System.currentTimeMillis()
    
    // 큐에 남아 있는 이벤트 수를 세는 카운터
    internal val pendingCount = java.util.concurrent.atomic.AtomicInteger(0)

    /**
     * Multiplier that scales both getRetryDelay and getRetryCount.
     */
    internal var backoffLevel = 1

    fun getEventQueue(): ConcurrentLinkedQueue<EventLog> = eventQueue

    fun getPendingCount(): java.util.concurrent.atomic.AtomicInteger = pendingCount

    fun getLastUploadTime(): Long = lastUploadTime

    fun getBackoffLevel(): Int = backoffLevel

    fun setBackoffLevel(level: Int) { backoffLevel = level }

    /**
     * A null config is not level 0, so it uses the backoff path: level 5 gives 50000 ms, and level
     * 18 or more is capped at 180000 ms.
     */
    fun getRetryDelay(): Long {
        val eventConfig = SideWalkLog.eventConfig
        return if (eventConfig?.level == 0) {
            10000.toLong() // 10 seconds
        } else {
            min(backoffLevel * 10000L, 180000L)  // 최대 3분
        }
    }

    /**
     * Level 4 gives 12 retries, and level 10 or more is capped at 30.
     */
    fun getRetryCount(): Int {
        val eventConfig = SideWalkLog.eventConfig
        return if (eventConfig?.level == 0) {
            3
        } else {
            min(backoffLevel * 3, 30)
        }
    }

    /**
     * 큐에서 배치 단위로 이벤트를 가져온다.
     * ConcurrentLinkedQueue의 lock-free 특성 덕분에 별도의 lock 없이 안전하게 동작한다.
     * 
     * @return 배치로 가져온 이벤트 리스트 (최대 MAX_BATCH_SIZE개)
     */
    fun takeBatch(): ArrayList<EventLog> {
        val events = ArrayList<EventLog>()
        // The null-safe poll covers the queue being emptied between the isEmpty check and the
        // poll. A null result adds nothing, and the loop checks the queue again.
        while (!eventQueue.isEmpty() && events.size < MAX_BATCH_SIZE) {
            eventQueue.poll()?.let {
                events.add(it)
                pendingCount.decrementAndGet() // 카운터 감소
            }
        }
        return events
    }

    suspend fun uploadEvents(events: ArrayList<EventLog>) {
        val eventConfig = SideWalkLog.eventConfig
        val appType = eventConfig?.appType ?: 0

        lastUploadTime = System.currentTimeMillis()

        return withContext(Dispatchers.IO) {
            if (events.isEmpty()) return@withContext

            val eventLogConfig = SideWalkLog.eventConfig ?: return@withContext

            val packageInfo = eventLogConfig.context.packageManager.getPackageInfo(
                eventLogConfig.context.packageName,
                0
            )

            // On API 28 and above, the long version code is used and truncated to Int.
            val appVersionCode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toInt()
            } else {
                packageInfo.versionCode
            }
            val sender = EventLogSender(eventLogConfig.httpHeader?.userInfo())
            sender.params["memberType"] = eventLogConfig.sequence
            sender.params["appVersionCode"] = appVersionCode
            sender.params["appType"] = appType  // 기본값 0
            sender.params["detail"] = events
            val isApiRequestSent = sender.sendRequest()
            // 전송에 실패시 로그로 기록한다.
            if (!isApiRequestSent) {
                // The adapter's type comes from an anonymous subclass's generic superclass, so the
                // full batch is serialized as List<EventLog?> and stored under appType.
                val eventsString = ApiClientHolder.retrofit
                    .adapter<List<EventLog?>?>(
                        (object : ApiClientHolder.GenericType<List<EventLog?>?>(){}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments.first()
                    )
                    .toJson(events)
                LogFileUtil.writeLogToDisk(eventsString, appType)
            }
        }
    }

    suspend fun uploadSingleLog(event: EventLog) {
        return withContext(Dispatchers.Default) {
            // The event is wrapped in a one-element list, and uploadEvents switches to the IO
            // dispatcher itself.
            uploadEvents(arrayListOf(event))
        }
    }

    fun logInitLog(event: EventLog) {
        SideWalkLog.launch(Dispatchers.IO) {
            val eventConfig = SideWalkLog.eventConfig
            if (eventConfig == null) {
                uploadSingleLog(event)
                return@launch
            }

            // Unlike uploadEvents, this request sends no appVersionCode and takes appType straight
            // from the config.
            val sender = EventLogSender(eventConfig.httpHeader?.userInfo())
            sender.params["memberType"] = eventConfig.sequence
            sender.params["appType"] = eventConfig.appType
            sender.params["detail"] = arrayListOf(event)
            val isSended = sender.sendRequest()

            if (isSended) {
                Logger2.w("init log upload success")
            } else {
                Logger2.w("init log upload failed")
                // On failure the event goes through uploadEvents, which sends it again and writes
                // it to disk if that send fails too.
                uploadSingleLog(event)
            }
        }
    }

}
