/*
 * Runs a chain of eight checks, repeated on a timer while the service lives. A Timer fires
 * ResetTask 3 minutes after creation and every 30 minutes after that. ResetTask clears pending
 * messages and sends message 1 to ServiceHandler. The handler drops each message unless the
 * service still exists and the app is in the foreground. Otherwise it runs the matching
 * checkStateN on ThreadRunner, and that check posts N+1 on success or N again on failure; state 8
 * ends the chain on success. onDestroy cancels the timer and nulls the handler, so checks still in
 * flight post nothing.
 */
package com.elnonix.manga.service

import android.app.ActivityManager
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import com.elnonix.manga.App
import com.elnonix.manga.util.AppStateChecker
import com.elnonix.manga.util.ThreadRunner
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class LogService : Service() {

    /**
     * The timer and resetTask are created and cancelled together by startTimer and stopTimer.
     */
    private var timer: Timer? = null
    private var resetTask: ResetTask? = null
    private var activityManager: ActivityManager? = null
    /**
     * Volatile because it is written on the main thread but read by the Timer thread and the
     * ThreadRunner workers.
     */
    @Volatile private var handler: Handler? = null

    override fun onCreate() {
        super.onCreate()
        // A no-argument Handler binds to the looper of the creating thread, so messages are
        // handled on the main thread.
        handler = ServiceHandler(this)
        activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Clears any earlier timer and task first, since a TimerTask that was already scheduled or
        // cancelled cannot be scheduled again.
        stopTimer()
        startTimer()
    }

    private fun stopTimer() {
        resetTask?.cancel()
        resetTask = null
        timer?.cancel()
        // Purge removes cancelled tasks from the timer's queue before the timer is dropped.
        timer?.purge()
        timer = null
    }

    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
        }
        if (resetTask == null) {
            resetTask = ResetTask()
        }
        // The first run is after 180,000 ms and later runs are 1,800,000 ms apart, measured from
        // the previous run because this is Timer's fixed-delay form.
        timer?.schedule(resetTask, TimeUnit.MINUTES.toMillis(3), TimeUnit.MINUTES.toMillis(30))
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means the service cannot be bound and is only started.
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY has the system recreate the service after killing it, which runs onCreate
        // and restarts the timer.
        return START_STICKY
    }

    /**
     * A nested class holding only a WeakReference, so queued messages do not keep the service
     * alive.
     */
    class ServiceHandler(service: LogService) : Handler() {
        private val serviceRef = WeakReference(service)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (serviceRef.get() == null) return

            // Dropping the message here ends the chain until the next ResetTask sends 1 again.
            if (!AppStateChecker.isForeground(App.instance)) {
                return
            }

            // Read before posting, because the Message is recycled once handleMessage returns.
            val what = msg.what
            // Each state check runs off the main thread and posts the next state
            ThreadRunner.execute(Runnable {
                // Values outside 1 to 8 are ignored.
                when (what) {
                    1 -> serviceRef.get()?.let { dispatchState1(it) }
                    2 -> serviceRef.get()?.let { dispatchState2(it) }
                    3 -> serviceRef.get()?.let { dispatchState3(it) }
                    4 -> serviceRef.get()?.let { dispatchState4(it) }
                    5 -> serviceRef.get()?.let { dispatchState5(it) }
                    6 -> serviceRef.get()?.let { dispatchState6(it) }
                    7 -> serviceRef.get()?.let { dispatchState7(it) }
                    8 -> serviceRef.get()?.let { dispatchState8(it) }
                }
            }, true)
        }
    }

    companion object {

        /**
         * These helpers run inside LogService's scope, so they can call its private check methods.
         */
        private fun dispatchState1(service: LogService) {
            service.checkState1()
        }

        private fun dispatchState2(service: LogService) {
            service.checkState2()
        }

        private fun dispatchState3(service: LogService) {
            service.checkState3()
        }

        private fun dispatchState4(service: LogService) {
            service.checkState4()
        }

        private fun dispatchState5(service: LogService) {
            service.checkState5()
        }

        private fun dispatchState6(service: LogService) {
            service.checkState6()
        }

        private fun dispatchState7(service: LogService) {
            service.checkState7()
        }

        private fun dispatchState8(service: LogService) {
            service.checkState8()
        }
    }

    private inner class ResetTask : TimerTask() {
        override fun run() {
            // Removing queued retries first means only one chain runs, and it restarts from state
            // 1.
            handler?.removeCallbacksAndMessages(null)
            handler?.sendEmptyMessage(1)
        }
    }

    // Advances to the next state when the check passes, otherwise retries the current one
    private fun checkState1() {
        if (LogStateChecker.isState1()) {
            handler?.sendEmptyMessage(2)
        } else {
            handler?.sendEmptyMessage(1)
        }
    }

    private fun checkState2() {
        if (LogStateChecker.isState2()) {
            handler?.sendEmptyMessage(3)
        } else {
            handler?.sendEmptyMessage(2)
        }
    }

    private fun checkState3() {
        if (LogStateChecker.isState3()) {
            handler?.sendEmptyMessage(4)
        } else {
            handler?.sendEmptyMessage(3)
        }
    }

    private fun checkState4() {
        if (LogStateChecker.isState4()) {
            handler?.sendEmptyMessage(5)
        } else {
            handler?.sendEmptyMessage(4)
        }
    }

    private fun checkState5() {
        if (LogStateChecker.isState5()) {
            handler?.sendEmptyMessage(6)
        } else {
            handler?.sendEmptyMessage(5)
        }
    }

    private fun checkState6() {
        if (LogStateChecker.isState6()) {
            handler?.sendEmptyMessage(7)
        } else {
            handler?.sendEmptyMessage(6)
        }
    }

    private fun checkState7() {
        if (LogStateChecker.isState7()) {
            handler?.sendEmptyMessage(8)
        } else {
            handler?.sendEmptyMessage(7)
        }
    }

    private fun checkState8() {
        // Sending nothing on success stops the chain until the next timer run.
        if (LogStateChecker.isState8()) {
            return
        } else {
            handler?.sendEmptyMessage(8)
        }
    }

    override fun onDestroy() {
        stopTimer()
        val oldHandler = handler
        // Nulling the handler before clearing its queue means checks still running on worker
        // threads post nothing through handler?.
        handler = null
        oldHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
