/*
 * Reads and writes GoogleDnsAnswer as JSON for Moshi. fromJson walks the object once, matching
 * each key against options by position and keeping decoded values in locals. Only then does it
 * build the answer, so keys absent from the JSON leave the model's own defaults. toJson writes all
 * six keys in a fixed order. The three value adapters come from the Moshi instance given to the
 * constructor and serve both directions.
 */
package com.elnonix.manga.libbase.http

import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions

class GoogleDnsAnswerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoogleDnsAnswer>() {
    /**
     * The position of each name here is its branch number in fromJson, so adding or reordering
     * names means moving the branches to match; "TTL" is matched in exactly that case.
     */
    val options: StringOptions = StringOptions.of("name", "type", "TTL", "data",
        "msg", "code")

    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "name")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "type")

    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "ttl")

    override fun fromJson(reader: JsonReader2): GoogleDnsAnswer {
        var name: String? = null
        // The Set flags tell an explicit JSON null apart from an absent key: {"name":null} sets
        // name to null, while a missing name keeps the default.
        var nameSet = false
        var type: Int? = null
        var ttl: Long? = null
        var data: String? = null
        var dataSet = false
        var msg: String? = null
        var msgSet = false
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    nameSet = true
                }
                // A null type, TTL or code cannot go into a non-null field, so reading one fails
                // the whole parse instead of becoming zero.
                1 -> type = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.missingProperty("type", "type", reader)
                2 -> ttl = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.missingProperty("ttl", "TTL", reader)
                3 -> {
                    data = stringAdapter.fromJson(reader)
                    dataSet = true
                }
                4 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                5 -> code = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.missingProperty("code", "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GoogleDnsAnswer().also {
            if (nameSet) {
                it.name = name
            }
            // For example, {"TTL":300} alone gives ttl 300, while type keeps 0 and code keeps the
            // value the new model already holds.
            it.type = type ?: it.type
            it.ttl = ttl ?: it.ttl
            if (dataSet) {
                it.data = data
            }
            if (msgSet) {
                it.msg = msg
            }
            it.code = code ?: it.code
        }
    }

    override fun toJson(writer: JsonWriter, value_: GoogleDnsAnswer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("TTL")
        longAdapter.toJson(writer, value_.ttl)
        writer.name("data")
        stringAdapter.toJson(writer, value_.data)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    /**
     * 37 is the exact length of "GeneratedJsonAdapter(GoogleDnsAnswer)", so the builder never has
     * to grow.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GoogleDnsAnswer").append(')') }
}
