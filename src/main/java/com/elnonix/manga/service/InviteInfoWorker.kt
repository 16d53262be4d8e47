/*
 * Sends saved invite info to the server and keeps it on disk until the server accepts it. doWork
 * scans up to four files in the pitInfo folder and drops empty or oversized ones. For files whose
 * name contains "invite", it reads the JSON, deletes the file, and builds a body of shareUdid,
 * userId and udid, with null fields sent as empty strings. It posts that body synchronously to
 * api/excitation/share/set. Codes 1000 and 1005 end the work for that file, while any other code
 * saves the invite info again under "invite" for a later run. A run that finishes returns success,
 * so retries come from the re-saved file and not from WorkManager.
 */
package com.elnonix.manga.service

import android.content.Context

import androidx.collection.ArrayMap
import androidx.work.Worker
import androidx.work.WorkerParameters

import app.lib.core.base.config.StoragePaths
import ua.GsonHolder
import com.elnonix.manga.libbase.http.HttpRequest
import kotlinx.coroutines.runBlocking
import app.lib.core.base.util.AdLog
import app.lib.core.base.util.PitUtils
import com.elnonix.manga.model.task.ModelExcitation as InviteInfo

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class InviteInfoWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        AdLog.d("Worker", "do InviteInfoWorker")
        val pit = StoragePaths.pitInfo
        File(pit).run {
            if (exists()) {
                listFiles()?.let {
                    var index = 0
                    for (pitFile in it) {
                        // index takes 0 through 3 and counts every file looked at, including ones
                        // deleted for size or skipped by name, so at most four files are handled
                        // per run.
                        if (index <= 3) {
                            index++
                            val length = if (pitFile.exists()) pitFile.length() else 0L
                            // Example: a 1,048,576-byte file is deleted unread, and so is a 0-byte
                            // file or one that vanished, whose length is taken as 0.
                            if (length >= 1024 * 1024 || length == 0.toLong()) {
                                pitFile.delete()
                            } else {
                                if (pitFile.name.contains("invite")) {
                                    // A read failure, out-of-memory included, gives an empty
                                    // string, which the isBlank check below turns into a silent
                                    // drop once the file is deleted.
                                    val stringBuilder = try {
                                        String(pitFile.readBytes(), Charsets.UTF_8)
                                    } catch (e: FileNotFoundException) {
                                        e.printStackTrace()
                                        ""
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        ""
                                    } catch (e: OutOfMemoryError) {
                                        e.printStackTrace()
                                        ""
                                    }
                                    // The file is removed before the request is made, so after a
                                    // failed send the data lives on only through the re-save in
                                    // the else branch.
                                    if (pitFile.delete()) {
                                        if (!stringBuilder.isBlank()) {
                                            val invitation = GsonHolder.fromJson<InviteInfo>(stringBuilder)
                                            val params = ArrayMap<String, Any>()
                                            val jsonType =
                                                "application/json; charset=utf-8".toMediaType()
                                            val body = invitation.shareUdid ?: ""
                                            params["shareUdid"] = body
                                            val id = invitation.userId ?: ""
                                            params["userId"] = id
                                            val udid = invitation.udid ?: ""
                                            params["udid"] = udid
                                            // The body is the JSON text of the three-entry params
                                            // map, sent with the UTF-8 JSON media type.
                                            val requestBody =
                                                RequestBody.create(jsonType, GsonHolder.toJson(params))

                                            // runBlocking keeps the worker thread waiting for the
                                            // result code, because that code decides whether the
                                            // invite info is kept or dropped.
                                            when (runBlocking {
                                                HttpRequest.instance.postSynchronize(
                                                    0,
                                                    true,
                                                    "api/excitation/share/set",
                                                    null,
                                                    requestBody,
                                                    false
                                                )
                                            }.code) {
                                                // Both 1000 and 1005 count as handled, and the
                                                // invite info is not saved again.
                                                1000,
                                                1005 -> {

                                                }
                                                else -> {
                                                    // Keep the invite info so a later run can send it again
                                                    try {
                                                        // The parsed invitation is serialized back into a
                                                        // JSONObject for saving, and if that conversion
                                                        // throws, the exception is only printed and nothing
                                                        // is written.
                                                        PitUtils.save(
                                                            JSONObject(GsonHolder.toJson(invitation)),
                                                            "invite"
                                                        )
                                                    } catch (e: JSONException) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                        }
                    }
                }
            }
        }
        return Result.success()
    }
}
