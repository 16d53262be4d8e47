/*
 * Provides a singleton entry point for experiment variations. init copies request settings from a
 * Builder into a DeviceInfoCollector, registers an ActivityTracker and starts a first load. Every
 * lookup and load fetches ExperimentRepository through a ViewModelProvider owned by
 * LibraGlobals.lock, so all calls share one experimentValues map and one preferences store.
 * Lookups answer from that map and fall back to the stored preference value, which defaults to 0.
 * The load methods send requests whose results reach the repository through an uploader coroutine
 * or a callback. Each load method needs init to have set config first; without it, the load only
 * logs an error.
 */
package com.beldelio.libra

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.beldelio.libra.net.ExperimentRepository
import com.beldelio.libra.net.ExperimentUploader
import com.beldelio.libra.net.LibraGlobals
import com.beldelio.libra.net.SingleExperimentCallback
import com.beldelio.libra.net.SingleExperimentRetryCallback as AvgExperimentCallback
import java.util.Objects
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object Libra {
    /**
     * Once this is true, later init calls log and return without reading their builder or
     * experiments.
     */
    private var initialized = false
    /**
     * Stays null until init runs, and every load method checks it before doing anything. Only this
     * object can assign it.
     */
    @get:JvmName("getConfig")
    internal var config: DeviceInfoCollector? = null
        private set

    // Activities started and not yet stopped, counted by ActivityTracker.
    @JvmField
    internal var activityCount = 0

    fun init(
        application: Application,
        experiments: List<Int>,
        builder: Builder,
        clearOldExperiments: Boolean = true,
    ) {
        if (initialized) {
            Log.i("Libra", "Libra has inited")
            return
        }
        initialized = true
        Log.i("Libra", "init Libra")
        application.registerActivityLifecycleCallbacks(ActivityTracker())

        // Builder fields are stored under different names: buildConfig becomes state, which picks
        // the host, and diffTime becomes startTime.
        config = DeviceInfoCollector(Objects.requireNonNull(application.applicationContext)).apply {
            state = builder.buildConfig
            udid = builder.deviceId
            startTime = builder.diffTime
            httpHeader = builder.infoSource
            baseUrl = builder.baseUrl
        }

        // init defaults clearOldExperiments to true, while a direct loadExperiments call defaults
        // it to false.
        loadExperiments(application, experiments, clearOldExperiments)
    }

    fun getVariation(context: Context, experimentId: Int): Int {
        // Keying the provider on LibraGlobals.lock returns the same ExperimentRepository to every
        // caller for as long as that owner's store lives.
        val experimentRepository = ViewModelProvider(LibraGlobals.lock, ViewModelProvider.AndroidViewModelFactory.getInstance(
            context.applicationContext as Application)).get(ExperimentRepository::class.java)

        // Locking on experimentValues makes the lookup and the insert of a missing id one step, so
        // concurrent callers cannot cache different LiveData for the same id.
        return synchronized(experimentRepository.experimentValues) {
        val valuesKey = experimentRepository.experimentValues.indexOfKey(experimentId)

        if (valuesKey >= 0) {
            // The default passed to get only applies if the id is gone despite indexOfKey. A null
            // LiveData or a null value both yield 0.
            val liveData: LiveData<Int>? = experimentRepository.experimentValues.get(experimentId, MutableLiveData(0))
            return@synchronized liveData?.value ?: 0
        }

        // Example: id 42 is missing from the map but stored as 3 under key "42". The call returns
        // 3 and caches MutableLiveData(3), so the next call for 42 takes the branch above.
        val value = experimentRepository.prefs.value.getInt(experimentId.toString(), 0)
        experimentRepository.experimentValues.put(experimentId, MutableLiveData(value))
        if (experimentRepository.isDebuggable()) {
            Log.e("Libra", "not found experiment for id: $experimentId, return default value 0")
        }
        value
        }
    }

    fun getVariationLiveData(context: Context, experimentId: Int): LiveData<Int> {
        val experimentRepository = ViewModelProvider(LibraGlobals.lock, ViewModelProvider.AndroidViewModelFactory.getInstance(
            context.applicationContext as Application)).get(ExperimentRepository::class.java)

        return synchronized(experimentRepository.experimentValues) {
        val valuesKey = experimentRepository.experimentValues.indexOfKey(experimentId)

        val result: LiveData<Int>

        if (valuesKey >= 0) {
            // Returns the cached LiveData itself, so observers see later values set on it for this
            // id.
            result = experimentRepository.experimentValues.get(experimentId, MutableLiveData(0)) ?: MutableLiveData(0)
        } else {

            val value = experimentRepository.prefs.value.getInt(experimentId.toString(), 0)
            val liveData = MutableLiveData(value)
            // The new LiveData is cached, so later getVariation and getVariationLiveData calls for
            // this id share it.
            experimentRepository.experimentValues.put(experimentId, liveData)
            if (experimentRepository.isDebuggable()) {
                Log.e("Libra", "not found experiment for id: $experimentId, return default live data whose value id always 0")
            }
            result = liveData
        }

        result
        }
    }

    fun loadExperiments(
        application: Application,
        experiments: List<Int>,
        clearOldExperiments: Boolean = false,
    ) {

        if (config != null) {

            var experimentRepository = ViewModelProvider(LibraGlobals.lock, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(
                ExperimentRepository::class.java)

            // ExperimentUploader is the coroutine block itself. It runs on Dispatchers.IO inside
            // the repository's viewModelScope and is cancelled when that scope is cancelled.
            experimentRepository.viewModelScope.launch(
                Dispatchers.IO,
                block = ExperimentUploader(
                    experiments,
                    experimentRepository,
                    config!!,
                    clearOldExperiments
                )
            )
        } else {
            Log.e("Libra", "Libra config should not be null")
        }
    }

    fun loadExperiment(application: Application, experiment: Int) {

        if (config != null) {

            var experimentRepository = ViewModelProvider(LibraGlobals.lock, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(
                ExperimentRepository::class.java)

            if (experimentRepository.isDebuggable()) {
                Log.i("Libra", "init Libra")
            }
            // Builds the body {"experimentIds":[experiment]}, sent as UTF-8 JSON.
            val body = JSONObject()
            val experimentIds = JSONArray()

            experimentIds.put(experiment)

            body.put("experimentIds", experimentIds)
            val requestBody = body.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            val request = Request.Builder()
            // 1: production host, 2: test host, anything else: default host
            request.url(
                config!!.baseUrl?.let { it + "api/libra/user/groups" } ?: when (config!!.state) {
                    1 -> " https://prod.service-main.example/api/libra/user/groups"
                    2 -> "https://test.service-test.example/api/libra/user/groups"
                    else -> "https://api.service-main.example/api/libra/user/groups"
                }
            )
            request.method("POST", requestBody)

            // The callback holds the repository and the experiment id, so the response can be
            // matched to this one experiment.
            val singleCallback = SingleExperimentCallback(experimentRepository, experiment)
            LibraHttp.send(request, config!!, singleCallback, 0)
        } else {
            Log.e("Libra", "Libra config should not be null")
        }
    }

    fun loadSortExperiment(application: Application, experiments: Map<Int, String>) {
        if (config != null) {
            val experimentRepository = ViewModelProvider(LibraGlobals.lock, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(ExperimentRepository::class.java)

            if (experiments.isEmpty()) {
                Log.i("Libra", "avg experiments is empty")
            }

            // TreeMap sorts the entries by ascending experiment id before handing them to
            // requestExperiments. An empty map is only logged, then still passed on.
            experimentRepository.requestExperiments(TreeMap(experiments).entries.toList(), 0, config!!)
        } else {
            Log.e("Libra", "Libra config should not be null")
        }
    }

    fun loadExperiment(application: Application, experiment: Int, userTag: String) {

        if (config != null) {

            var experimentRepository = ViewModelProvider(LibraGlobals.lock, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(
                ExperimentRepository::class.java)

            if (experimentRepository.isDebuggable()) {
                Log.i("Libra", "init Libra")
            }
            val body = JSONObject()
            val experimentIds = JSONArray()

            experimentIds.put(experiment)

            body.put("experimentIds", experimentIds)
            // Otherwise identical to the single-id loadExperiment, but adds avgTag, posts to
            // avg/groups and is handled by SingleExperimentRetryCallback under its imported alias.
            body.put("avgTag", userTag)
            val requestBody = body.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            val request = Request.Builder()
            // 1: production host, 2: test host, anything else: default host
            request.url(
                config!!.baseUrl?.let { it + "api/libra/avg/groups" } ?: when (config!!.state) {
                    1 -> " https://prod.service-main.example/api/libra/avg/groups"
                    2 -> "https://test.service-test.example/api/libra/avg/groups"
                    else -> "https://api.service-main.example/api/libra/avg/groups"
                }
            )
            request.method("POST", requestBody)

            val avgCallback = AvgExperimentCallback(experimentRepository, experiment)
            LibraHttp.send(request, config!!, avgCallback, 0)
        } else {
            Log.e("Libra", "Libra config should not be null")
        }
    }

    class Builder(val deviceId: String) {
        /**
         * Defaults: buildConfig 0 selects the fallback host, with diffTime 0, no header and no
         * baseUrl.
         */
        internal var buildConfig: Int = 0
        internal var diffTime: Long = 0L
        internal var infoSource: HttpBuilderHeader? = null
        internal var baseUrl: String? = null

        //1线上，2 测试
        fun setBuildConfig(buildConfig: Int): Builder {
            this.buildConfig = buildConfig
            return this
        }

        fun setHttpHeader(header: HttpBuilderHeader): Builder {
            this.infoSource = header
            return this
        }

        /**
         * Root of every Libra request, ending in "/" (e.g. a stand-in server's address). While it
         * is unset, the host follows setBuildConfig.
         */
        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        /**
         * init stores this value as startTime on the collector.
         */
        fun setServerDiffTime(diffTime: Long): Builder {
            this.diffTime = diffTime
            return this
        }
    }

    interface HttpBuilderHeader {
        fun userInfo(): UserInfo
    }
}
