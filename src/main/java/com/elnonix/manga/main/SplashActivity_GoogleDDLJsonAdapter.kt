/*
 * Reads and writes SplashActivity.GoogleDDL as a JSON object that holds one required string,
 * deepLink; any other keys are skipped when reading.
 */
package com.elnonix.manga.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SplashActivity_GoogleDDLJsonAdapter(moshi: Moshi) : JsonAdapter<SplashActivity.GoogleDDL>() {

    private val options: JsonReader.Options = JsonReader.Options.of("deepLink")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "deepLink")

    override fun fromJson(reader: JsonReader): SplashActivity.GoogleDDL {
        
        var deepLink: String? = null

        reader.beginObject()
        
        while (reader.hasNext()) {
            
            when (reader.selectName(options)) {
                
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                
                0 -> {
                    deepLink = stringAdapter.fromJson(reader)
                    // A deepLink key holding JSON null fails right away, while a missing key fails
                    // only after the object closes. Either way, no GoogleDDL is ever built with a
                    // null link.
                    if (deepLink == null) {
                        throw Util.unexpectedNull("deepLink", "deepLink", reader)
                    }
                }
                
            }
            
        }
        
        reader.endObject()
        if (deepLink == null) {
            throw Util.missingProperty("deepLink", "deepLink", reader)
        }
        
        return SplashActivity.GoogleDDL(deepLink)
        
    }

    override fun toJson(writer: JsonWriter, value_: SplashActivity.GoogleDDL?) {
        
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        // The output always holds exactly one field, deepLink.
        writer.beginObject()
        writer.name("deepLink")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.endObject()
        
    }

    override fun toString(): String {
        return buildString(46) { append("GeneratedJsonAdapter(SplashActivity.GoogleDDL)") }
    }

}
