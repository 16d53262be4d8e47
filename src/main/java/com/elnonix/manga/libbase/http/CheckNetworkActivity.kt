package com.elnonix.manga.libbase.http

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.databinding.ActivityCheckNetworkBinding
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.model.netcheck.ModelNetworkCheckResult
import com.elnonix.manga.libbase.model.netcheck.ModelPing
import com.elnonix.manga.libbase.model.netcheck.ModelRequestResult
import com.elnonix.manga.libbase.model.toJson
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.AppRuntime
import unnamed.FeedbackUtils
import unnamed.ServerPrefs
import unnamed.ToastUtils
import com.elnonix.manga.libbase.click

class CheckNetworkActivity : BaseActivity<ActivityCheckNetworkBinding>(ActivityCheckNetworkBinding::inflate) {
    private val tag = "CheckNetwork"
    /**
     * Filled by every step and read by uploadResult and the email buttons; its monitor also guards
     * pingStopped and the ping lists.
     */
    private val result = ModelNetworkCheckResult(networkType = NetworkUtils.networkName)
    /**
     * Starts true and is only cleared, by a non-2xx or failed liveness call; ping and trace
     * results never change it, and it decides success once progress reaches 100.
     */
    private var networkOk = true
    /**
     * Written from IO coroutines and read on the main thread; once true, updateProgress stops
     * redrawing, so the portal notice stays on screen.
     */
    @Volatile
    private var wifiAuthShown = false
    /**
     * Shared between step bumps on IO threads and the main-thread ticker; both change it under
     * this activity's lock.
     */
    @Volatile
    private var progress = 0
    /**
     * Set by destroy and checked under the result lock before a ping is recorded.
     */
    private var pingStopped = false
    /**
     * The running ping, kept so destroy can kill it and end the blocking read in ping.
     */
    private var pingProcess: Process? = null

    /**
     * Makes one liveness call and appends its outcome to the shared request list; collectUserInfo
     * calls it three times in a row. A non-2xx status stores the HTTP code and message, while a
     * 2xx body is parsed as APIModel and its own code and message are recorded.
     */
    private suspend fun requestApi() {
        val url = AppRuntime.getApiUrl(0, "api/new/base/check/live")
        val builder = Request.Builder()
            .url(url)
            .get()
            .tag(getHttpTag())
        // Shadows the field; this.result below is the shared one.
        val result = ModelRequestResult(url)
        var response: Response? = null
        try {
            response = HttpRequest.instance.getClient().newCall(builder.build()).execute()
            if (!response.isSuccessful) {
                result.code = response.code
                // Double quotes become single ones because uploadResult strips every backslash
                // from the serialized JSON, which would leave an escaped quote bare and break the
                // parse.
                result.msg = response.message.replace("\"", "'")
                networkOk = false
            } else {
                val data = fromJson<APIModel>(response.body?.string() ?: "")
                result.code = data.code
                result.msg = (data.msg ?: "").replace("\"", "'")
            }
        } catch (e: Throwable) {
            // Rethrown so coroutine cancellation propagates instead of being recorded as a failed
            // request.
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is JSONException -> {
                    // A body that is not valid APIModel JSON is recorded as -1001.
                    result.code = -1001
                    result.msg = e.message?.replace("\"", "'")
                }
                else -> {
                    result.code = HttpRequest.mapErrorCode(-1000, e.message)
                    result.msg = e.message?.replace("\"", "'")
                }
            }
            networkOk = false
        } finally {
            try {
                response?.close()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }
        // Rounds up to the next decade whatever the ticker added: 37 becomes 40 and 40 becomes 50,
        // so each finished step is worth exactly ten.
        synchronized(this@CheckNetworkActivity) { progress = (progress / 10 + 1) * 10 }
        this.result.requestResults.add(result)
        updateProgress(false)
    }

    /**
     * Pings the server host and then Google, recursing until each list has two entries; with both
     * lists empty that is four pings, in the order server, Google, server, Google.
     */
    private fun checkConnectivity() {
        // Only debug builds honor a non-blank configured server address; release builds always use
        // the fixed host.
        val baseUrl = if (AppRuntime.isDebug) {
            if (ServerPrefs.serverIp.isBlank()) {
                "https://api.mangareader.example"
            } else {
                ServerPrefs.serverIp
            }
        } else {
            "https://api.mangareader.example"
        }
        val pingServer: MutableList<ModelPing> = result.pingElnonix
        val pingGoogle: MutableList<ModelPing> = result.pingGoogle
        if (pingServer.size < 2) {
            // If the address has no parsable host, the fixed host name is pinged instead.
            val host = try {
                URI.create(baseUrl).host
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                null
            }
            val serverPing = ping(host ?: "api.mangareader.example")
            synchronized(result) {
                // destroy sets pingStopped under the same lock, so once it has run no ping is
                // recorded and the recursion ends.
                if (pingStopped) return
                pingServer.add(serverPing)
            }
            if (pingGoogle.size < 2) {
                val googlePing = ping("www.google.com")
                synchronized(result) {
                    if (pingStopped) return
                    pingGoogle.add(googlePing)
                }
                checkConnectivity()
            }
        }
    }

    /**
     * Runs the system ping with a ten-second deadline, reads all its output until end of stream,
     * and parses the summary; any failure yields an empty ModelPing. The finally block advances
     * progress by one step whether or not the ping succeeded, so the total still reaches 100.
     */
    private fun ping(url: String): ModelPing {
        var stream: InputStream? = null
        var reader: BufferedReader? = null
        try {
            pingProcess = Runtime.getRuntime().exec("/system/bin/ping -w 10 $url")
            stream = pingProcess?.inputStream
            stream?.let {
                reader = BufferedReader(InputStreamReader(it))
            }
            val sb = StringBuilder()
            var line: String? = ""
            while (line != null) {
                // readLine returns null at end of stream, and the elvis break leaves the loop
                // there.
                line = reader?.readLine() ?: break
                sb.append(line)
                sb.append("\n")
            }
            return parsePingOutput(sb.toString())
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
            try {
                stream?.close()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
            // Also reached when destroy has already killed the process; clearing the field keeps
            // destroy from acting on a finished ping.
            pingProcess?.destroy()
            pingProcess = null
            synchronized(this@CheckNetworkActivity) { progress = (progress / 10 + 1) * 10 }
            updateProgress(false)
        }
        return ModelPing()
    }

    /**
     * Cuts fields out of the summary at fixed offsets after marker strings; a missing marker
     * throws, is caught, and leaves the remaining fields at their defaults.
     */
    private fun parsePingOutput(pingInfo: String): ModelPing {
        val result = ModelPing()
        try {
            val statistics = pingInfo.substring(pingInfo.indexOf("statistics ---\n"))
            // The marker is 15 characters long, so for "statistics ---\n10 packets transmitted"
            // this takes "10" after trimming.
            result.packets = statistics.substring(15, statistics.indexOf("packets transmitted")).trim().toInt()
            val lossStr = pingInfo.substring(pingInfo.indexOf("received,"))
            // "received," is 9 characters, so " 0% packet loss" yields "0%".
            result.loss = lossStr.substring(9, lossStr.indexOf("packet")).trim()
            val timeStr = pingInfo.substring(pingInfo.indexOf("loss, time"))
            // "loss, time" is 10 characters, so " 9012ms" yields 9012.
            result.delay = timeStr.substring(10, timeStr.indexOf("ms")).trim().toInt()
            // Skips "min/avg/max/mdev = " (19 characters); for "1.2/3.4/5.6/0.7 ms" the values are
            // min 1.2, avg 3.4, max 5.6 and stddev 0.7, with the trailing newline removed by trim.
            val avg = pingInfo.substring(pingInfo.indexOf("min/avg/max/mdev") + 19).replace(" ms", "")
            // only trailing empty parts are dropped
            val arr = avg.split("/".toRegex()).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            result.min = arr[0].trim().toFloat()
            result.avg = arr[1].trim().toFloat()
            result.max = arr[2].trim().toFloat()
            result.stddev = arr[3].trim().toFloat()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
        return result
    }

    /**
     * Refreshes the network type, the server-adjusted timestamp and the Wi-Fi signal, then posts
     * the result as a one-element JSON array under "contents"; errors are only logged.
     */
    private suspend fun uploadResult() {
        try {
            result.networkType = NetworkUtils.networkName
            result.timestamp = System.currentTimeMillis() + ServerPrefs.serverDiffTime
            if (NetworkUtils.networkType == NetworkUtils.TYPE_WIFI) {
                (applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.connectionInfo?.let {
                    if (it.bssid != null)
                        // Signal is scaled into five levels, 0 to 4, and is only set when the
                        // connection info reports a BSSID.
                        result.signal = WifiManager.calculateSignalLevel(it.rssi, 5)
                }
            }
            val array = JSONArray()
            val resultStr = toJson(result)
            // Backslashes are removed from the serialized string before it is parsed back into a
            // JSONObject.
            array.put(JSONObject(resultStr.replace("\\", "")))
            // Signed-in users report to the versioned endpoint, others to the plain one.
            val url = if (ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java].hasValidUser()
            ) {
                "api/log/v1/errNetwork"
            } else {
                "api/log/errNetwork"
            }
            HttpApiBuilder(url).apply {
                apiType = 1
                listener = null
                tag = "networkCheck"
            }.postJsonArray("contents", array)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }

    /**
     * On Wi-Fi the portal probe runs first and sets progress to 20 itself; otherwise progress
     * starts at 20 directly. The call with true starts the one-second ticker.
     */
    override fun initData() {
        if (NetworkUtils.networkType == NetworkUtils.TYPE_WIFI) {
            checkWifiPortal()
        } else {
            progress = 20
            collectUserInfo()
        }
        updateProgress(true)
    }

    // a captive portal answers the 204 probe with another status
    private fun checkWifiPortal() {
        launch(Dispatchers.IO) {
            val builder = Request.Builder()
                .url("http://www.google.com/generate_204")
                .get()
                .tag(getHttpTag())
            var response: Response? = null
            try {
                response = HttpRequest.instance.getClient().newCall(builder.build()).execute()
                // A portal sets progress to 100 and returns without running any other step;
                // wifiAuthShown keeps updateProgress from acting on that 100, so the activity
                // stays open on the login notice.
                if (response.code != 204) {
                    wifiAuthShown = true
                    progress = 100
                    showWifiShouldAuth()
                    return@launch
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                // A failed probe is not taken as a portal, and the check carries on.
                e.printStackTrace()
            } finally {
                try {
                    response?.close()
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
            }
            synchronized(this@CheckNetworkActivity) { progress = 20 }
            updateProgress(false)
            collectUserInfo()
        }
    }

    /**
     * Starts two IO coroutines that run side by side: the first makes the three liveness calls and
     * then reads the trace page, the second runs the pings. Both bump the shared progress and
     * write into result, so their step bumps interleave.
     */
    private fun collectUserInfo() {
        launch(Dispatchers.IO) {
            requestApi()
            requestApi()
            requestApi()
            val url = AppRuntime.getApiUrl(0, "cdn-cgi/trace")
            val builder = Request.Builder()
                .url(url)
                .get()
                .tag(getHttpTag())
            var response: Response? = null
            try {
                response = HttpRequest.instance.getClient().newCall(builder.build()).execute()
                if (response.isSuccessful) {
                    val body = response.body?.string() ?: ""
                    // the trace is plain text with one key=value per line
                    val ipStr = body.substring(body.indexOf("ip="))
                    val trace = result.cloudflareTrace
                    trace.ip = ipStr.substring(3, ipStr.indexOf("\n"))
                    val tsStr = body.substring(body.indexOf("ts="))
                    trace.ts = tsStr.substring(3, tsStr.indexOf("\n"))
                    val coloStr = body.substring(body.indexOf("colo="))
                    trace.colo = coloStr.substring(5, coloStr.indexOf("\n"))
                    val locStr = body.substring(body.indexOf("loc="))
                    trace.loc = locStr.substring(4, locStr.indexOf("\n"))
                }
                // Status code and message are recorded even for a non-2xx response, whose body is
                // not parsed.
                result.cloudflareTrace.code = response.code
                result.cloudflareTrace.msg = response.message.replace("\"", "'")
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                when (e) {
                    is JSONException -> {
                        result.cloudflareTrace.code = -1001
                        result.cloudflareTrace.msg = e.message?.replace("\"", "'")
                    }
                    else -> {
                        // Trace failures do not clear networkOk.
                        result.cloudflareTrace.code = HttpRequest.mapErrorCode(-100, e.message)
                        result.cloudflareTrace.msg = e.message?.replace("\"", "'")
                    }
                }
            } finally {
                try {
                    response?.close()
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
            }
            synchronized(this@CheckNetworkActivity) { progress = (progress / 10 + 1) * 10 }
            updateProgress(false)
        }
        launch(Dispatchers.IO) {
            checkConnectivity()
        }
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun initCustom() {
        AndroidViewUtils.setWindowTransparent(window)
        AndroidViewUtils.setStatusBarAppearance(this, true)
    }

    override fun setListener() {
        super.setListener()
        binding.ivClose.click {
            back()
        }
        binding.tvEmail.click {
            // Refreshes the same fields as uploadResult before the JSON is mailed.
            launch(Dispatchers.Main) {
                result.networkType = NetworkUtils.networkName
                result.timestamp = System.currentTimeMillis() + ServerPrefs.serverDiffTime
                if (NetworkUtils.networkType == NetworkUtils.TYPE_WIFI) {
                    (applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.connectionInfo?.let {
                        if (it.bssid != null)
                            result.signal = WifiManager.calculateSignalLevel(it.rssi, 5)
                    }
                }
                FeedbackUtils.sendEmail(this@CheckNetworkActivity, toJson(result))
            }
        }
        binding.tvEmailBottom.click {
            // Sends the result as it stands, headed by the portal notice text.
            launch(Dispatchers.Main) {
                val title = getString(R.string.wifi_un_auth)
                FeedbackUtils.sendEmail(this@CheckNetworkActivity, title + "\n" + toJson(result))
            }
        }
        binding.tvSwitchWifi.click {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
        binding.tvLoginWifi.click {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    /**
     * Swaps the progress text for the portal notice and shows the Wi-Fi settings and mail buttons.
     */
    private suspend fun showWifiShouldAuth() {
        wifiAuthShown = true
        withContext(Dispatchers.Main) {
            binding.tvProgress.setText(R.string.wifi_un_auth)
            binding.tvProgress.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_empty_network, 0, 0)
            binding.tvSub.visibility = View.GONE
            binding.tvSwitchWifi.visibility = View.VISIBLE
            binding.tvLoginWifi.visibility = View.VISIBLE
            binding.tvEmailBottom.visibility = View.VISIBLE
        }
    }

    /**
     * Redraws the percentage; below 100 it also adds one within the current decade, stopping at 9
     * so a tick never crosses into the next step (25 goes to 26, 29 stays 29). With postNext true
     * it repeats every second, forming the ticker; calls with false refresh once. At 100 it
     * finishes or shows the error panel, and the ticker stops.
     */
    private fun updateProgress(postNext: Boolean) {
        launch(Dispatchers.Main) {
            // Once the portal notice is up, nothing here overwrites it.
            if (wifiAuthShown) {
                return@launch
            }
            binding.tvProgress.text = AppContext.getAppContext().getString(R.string.network_check_progress, progress)
            if (progress >= 100) {
                if (networkOk) {
                    ToastUtils.show(R.string.network_restored)
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    binding.tvProgress.setText(R.string.unknown_error)
                    binding.tvProgress.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_empty_network, 0, 0)
                    binding.tvSub.visibility = View.GONE
                    binding.llError.visibility = View.VISIBLE
                }
            } else {
                synchronized(this@CheckNetworkActivity) {
                    if (progress % 10 < 9) {
                        progress++
                    }
                }
                if (!postNext) {
                    return@launch
                }
                delay(1_000)
                updateProgress(true)
            }
        }
    }

    override fun back() {
        finish()
    }

    /**
     * Stops further ping recording, kills a running ping so its read returns, and uploads from the
     * application's coroutine scope rather than this activity's.
     */
    override fun destroy() {
        synchronized(result) { pingStopped = true }
        pingProcess?.destroy()
        pingProcess = null
        BaseApp.instance.launch(Dispatchers.IO) {
            uploadResult()
        }
    }
}
