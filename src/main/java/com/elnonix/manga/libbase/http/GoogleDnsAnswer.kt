/*
 * Holds one answer record of a DNS lookup reply: its name, numeric record type, time to live read
 * from the "TTL" key, and record data.
 */
package com.elnonix.manga.libbase.http

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.Json
import unnamed.JsonGenerate

@JsonGenerate(generateAdapter = true)
class GoogleDnsAnswer : APIModel() {
    /**
     * @name dns解析结果
     * */
    var name: String? = null

    /**
     * @type dns解析结果
     * */
    var type = 0

    /**
     * @ttl dns解析结果
     * */
    @Json(name = "TTL")
    var ttl: Long = 0

    /**
     * @data dns解析结果
     * */
    var data: String? = null
}
