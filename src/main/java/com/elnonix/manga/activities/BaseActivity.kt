/*
 * Supplies the shared lifecycle for the app's screens: onCreate inflates the subclass layout,
 * optionally wires the toolbar, then calls the subclass hooks in a fixed order. A closing flag,
 * set by finish and onDestroy, gates callbacks posted through the shared Handler, and both methods
 * also cancel queued network requests under instanceKey. While resumed, a receiver watches for
 * system dialogs closing and, on the home key, reports a leaving_app event and marks the app as
 * not in the foreground.
 */
package com.elnonix.manga.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.elnonix.manga.R
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.util.AppStateChecker
import com.elnonix.manga.util.LogUtils
import com.elnonix.manga.util.net.RequestQueue
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap
import java.util.UUID

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Starts true and becomes false only in onResume, so the screen reads as paused before its
     * first resume.
     */
    var isPaused = true
        private set
    /**
     * Starts true so postOnUiThread ignores anything posted before onCreate; onCreate clears it,
     * and finish or onDestroy sets it again.
     */
    var isClosing = true
        private set
    var toolbar: Toolbar? = null
        private set
    /**
     * Created lazily on the first getView call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private val handler = Handler()

    /**
     * Relies on toString(), so unless a subclass overrides it each instance gets the default
     * class-name-and-hash string, which finish and onDestroy pass to cancelRequests.
     */
    val instanceKey: String get() = toString()

    /**
     * Does nothing once closing. A delayed block checks the flag again when it runs, so it is
     * dropped if closing began during the delay, while a block with delay 0 is posted through
     * BlockRunnable without a second check.
     */
    fun postOnUiThread(delayMillis: Long = 0, block: () -> Unit) {
        if (isClosing) return

        if (delayMillis > 0) {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (!isClosing) {
                        block()
                    }
                }
            }, delayMillis)
        } else {
            handler.post(BlockRunnable(block))
        }
    }

    /**
     * Passing null removes every callback and message queued on this handler, delayed ones
     * included.
     */
    fun cancelPendingCallbacks() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout id of 0 or less skips setContentView, leaving the subclass to set its own
        // content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId())
        }

        // toolbar
        if (useToolbar()) {
            // Requires the layout to contain a view with id toolbar whenever useToolbar returns
            // true.
            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Cleared before the hooks run so that initViews and later steps can already post through
        // postOnUiThread.
        isClosing = false

        // Hooks run in this order: views, data, saved state, then onViewsReady, so restored state
        // can overwrite what initData set.
        initViews()
        initData()
        onRestoreInstance(savedInstanceState)
        onViewsReady()
    }

    protected open fun onRestoreInstance(savedInstanceState: Bundle?) {}

    /**
     * A view found once is served from the cache afterwards; a null result is stored too, but the
     * elvis falls through on null, so it is looked up again on each call.
     */
    fun getView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![id] ?: findViewById<View>(id).also {
            viewCache!![id] = it
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow calls onHomeClicked, but the item still goes on to the superclass and that
        // result is returned.
        if (item.itemId == android.R.id.home) {
            onHomeClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun useToolbar(): Boolean
    protected abstract fun initViews()
    protected abstract fun initData()
    protected open fun onViewsReady() {}
    protected abstract fun onHomeClicked()
    protected abstract fun releaseResources()

    override fun onResume() {
        super.onResume()
        // Registered on every resume and unregistered on every pause, so the receiver only listens
        // while this screen is in the foreground.
        registerReceiver(
            homeReceiver,
            IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        )
        isPaused = false
    }

    override fun onPause() {
        isPaused = true
        try {
            // Any exception from unregistering, such as for a receiver that was never registered,
            // is swallowed so onPause always reaches super.
            unregisterReceiver(homeReceiver)
        } catch (_: Exception) {
        }
        super.onPause()
    }

    override fun finish() {
        // Set before cancelling, so a delayed block that fires in between sees the flag and does
        // not run.
        isClosing = true
        cancelPendingCallbacks()
        RequestQueue.getInstance().cancelRequests(instanceKey)
        super.finish()
    }

    override fun onDestroy() {
        isClosing = true
        cancelPendingCallbacks()
        RequestQueue.getInstance().cancelRequests(instanceKey)
        // Subclass cleanup runs after callbacks and requests are cancelled, so queued work from
        // this class cannot reach released resources.
        releaseResources()

        super.onDestroy()
    }

    private val homeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        private val SYSTEM_REASON = "reason"
        private val SYSTEM_RECENT_APPS = "recentapps"
        private val SYSTEM_HOME_KEY = "homekey"

        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent.getStringExtra(SYSTEM_REASON)
                LogUtils.log("HomeWatcher", "action:" + action + ",reason:" + reason)
                // The reason extra picks the case: "homekey" reports with type 1 and clears the
                // foreground flag, while "recentapps" is only logged.
                if (reason == SYSTEM_HOME_KEY) {
                    // home
                    reportLeavingApp(1)
                    UserSession.setAppForeground(false)
                } else if (reason == SYSTEM_RECENT_APPS) {
                    // recent
                }
            }
        }
    }

    /**
     * Builds a one-element event array and hands it to postEvents with a null second argument.
     * clickId joins a random UUID and the current millis, so two reports in the same millisecond
     * still differ. A JSON or request failure is printed and dropped.
     */
    fun reportLeavingApp(type: Int) {
        try {
            val currentTime = System.currentTimeMillis()

            val actions = JSONArray()
            val action = JSONObject().apply {
                put("name", "leaving_app")
                put("code", "4001")
                put("clickId", UUID.randomUUID().toString() + "-" + currentTime)
                put("time", currentTime)
                put("isNetwork", AppStateChecker.getNetworkState(this@BaseActivity))
                put("clickVal", 1)
                val info = JSONObject().apply {
                    put("type", type)
                }
                put("info", info)
            }
            actions.put(action)
            RequestQueue.getInstance().postEvents(actions, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
