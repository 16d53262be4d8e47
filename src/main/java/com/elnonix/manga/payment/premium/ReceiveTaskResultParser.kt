/*
 * Deserializes a task-receive response body into ModelReceived through the fromJson extension.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.task.ModelReceived

class ReceiveTaskResultParser {
    suspend fun parse(json: String): ModelReceived = json.fromJson()
}
