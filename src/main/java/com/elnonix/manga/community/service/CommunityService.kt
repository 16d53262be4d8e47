/*
 * A WorkManager coroutine worker that runs one of two background jobs on the IO dispatcher, chosen
 * by an integer in its input data: sending one praise to the community like endpoint, or a
 * community init call. enqueuePraise turns a ModelPraise into JSON, stores it in the work input
 * and queues the request under one unique name, so praises run one after another. doWork reads the
 * job type back and turns the boolean outcome of either path into success or failure. init applies
 * server-given hosts, prunes old upload records, replaces hot topics and sets Config.initialized,
 * so later init runs return at once.
 */
package com.elnonix.manga.community.service

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.elnonix.manga.community.CommunityDatabase
import com.elnonix.manga.community.model.ModelInit
import com.elnonix.manga.community.model.ModelPraise
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.util.LogUtil
import config.Config
import java.lang.reflect.ParameterizedType
import java.util.concurrent.TimeUnit
import com.elnonix.manga.libbase.model.GsonUtil as JsonConverter
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The (Context, WorkerParameters) constructor is the shape WorkManager's default factory needs to
 * build the worker from the class named in enqueuePraise.
 */
class CommunityService constructor(
    context: Context, params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        const val WORK_TYPE = "work_type"
        /**
         * INIT and PRAISE are the WORK_TYPE values doWork switches on, and any value other than
         * PRAISE runs init.
         */
        const val INIT = 257
        const val PRAISE = 258
        const val TAG = "CommunityService"

        private const val PRAISE_DATA = "praise"

        /**
         * The praise travels as a JSON string inside the work's Data, because Data holds only
         * simple values.
         */
        fun enqueuePraise(praise: ModelPraise) {
            val data = Data.Builder().apply {
                putInt(WORK_TYPE, PRAISE)
                // Resolve the type argument captured by the anonymous TypeToken
                val type = (object : TypeToken<ModelPraise>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
                val json = JsonConverter.getParser().adapter<ModelPraise>(type).toJson(praise)
                putString(PRAISE_DATA, json)
            }
            val request = OneTimeWorkRequest.Builder(CommunityService::class.java)
                .setInputData(data.build())
                .setConstraints(
                    Constraints.Builder().build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .build()
            // APPEND_OR_REPLACE queues each praise behind earlier TAG work; if an earlier item in
            // the chain has failed, the new praise starts a fresh chain instead.
            WorkManager.getInstance(BaseApp.instance)
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        }
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // Work queued without a WORK_TYPE key defaults to INIT.
            val type = inputData.getInt(WORK_TYPE, INIT)
            LogUtil.d(TAG, "doWork: $type")
            when (type) {
                PRAISE -> {
                    try {
                        val json = inputData.getString(PRAISE_DATA) ?: ""
                        // If the generic type cannot be read, the plain ModelPraise class is used
                        // for the adapter.
                        val type = (object : TypeToken<ModelPraise>() {}.javaClass.genericSuperclass as ParameterizedType?)
                            ?.actualTypeArguments?.firstOrNull() ?: ModelPraise::class.java
                        // If parsing yields null, the !! throws, and the catch below turns that
                        // into a failed result.
                        val data = JsonConverter.getParser().adapter<ModelPraise>(type).fromJson(json)!!
                        // A negative id ends this job as failed without any network call.
                        if (data.id < 0) return@withContext false
                        val map = hashMapOf<String, Any>()
                        // The single praise is sent wrapped in a list under "list", so the body
                        // reads {"list":[praise]}.
                        map["list"] = listOf(data)
                        val req = JsonConverter.toJson(map)
                            .toRequestBody("application/json; charset=utf-8".toMediaType())
                        val res =
                            HttpRequest.instance
                                .postSynchronize(1, true, "api/community/user/like", null, req)
                        res.isSuccess
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                }
                else -> init()
            }
        }.let {
            // Only success or failure are returned, never retry, so the backoff criteria set at
            // enqueue time are not used by these paths.
            if (it) {
                Result.success()
            } else {
                Result.failure()
            }
        }
    }

    private suspend fun init(): Boolean {
        // Once a run has set the flag, later init jobs in the same process succeed at once without
        // a request.
        if (Config.initialized) return true
        return try {
            val map = hashMapOf<String, Any>()
            val req = JsonConverter.toJson(map)
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            val data =
                HttpRequest.instance.postSynchronize(1, true, "api/community/base/init", null, req)
            // Any code other than 1000 fails the job and changes no host, table or flag.
            if (data.code == 1000) {
                // The answer's data comes in msg (postSynchronize's form for code 1000).
                val json = data.msg ?: ""
                val type = (object : TypeToken<ModelInit>() {}.javaClass.genericSuperclass as ParameterizedType?)
                    ?.actualTypeArguments?.firstOrNull() ?: ModelInit::class.java
                val res = JsonConverter.getParser().adapter<ModelInit>(type).fromJson(json)!!
                // A null or blank ip or imgHost keeps the current value in AppConstants.
                res.ip?.takeIf { it.isNotBlank() }?.let { ip ->
                    AppConstants.host = ip
                }
                res.imgHost?.takeIf { it.isNotBlank() }?.let {
                    AppConstants.imgHost = it
                }
                // Drop entries older than 15 days
                CommunityDatabase.instance.uploadFileDao()
                    .deleteBefore(System.currentTimeMillis() - 15 * 24 * 60 * 60 * 1000)

                // A null hotSub leaves the stored topics alone, while an empty list clears them.
                res.hotSub?.let { list ->
                    CommunityDatabase.instance.hotTopicDao().deleteAll()
                    CommunityDatabase.instance.hotTopicDao().insertAll(list)
                }
                // The flag is set only after every step above has finished without throwing, so a
                // failed run leaves it false and the next init job tries the whole sequence again.
                Config.initialized = true
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
