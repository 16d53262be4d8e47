/*
 * Converts SettingActivity.ModelLogOUt to and from JSON with the keys userId and acId. fromJson
 * reads both through one nullable string adapter, skips any other key and builds the model from
 * what it found, leaving absent keys null. toJson writes both keys in order and only logs when it
 * gets no object.
 */
package com.elnonix.manga.profile.setting

import unnamed.ErrorLogger
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SettingActivity_ModelLogOUtJsonAdapter(
    moshi: w43
) : pb2<`SettingActivity`.`ModelLogOUt`>() {
    /**
     * Index 0 is userId and index 1 is acId in the match below.
     */
    private val options: bd2 = bd2.a("userId", "acId")

    private val stringAdapter: pb2<String?> = moshi.b(String::class.java, emptySet(), "userId")

    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(SettingActivity.ModelLogOUt)") }

    override fun fromJson(reader: cd2): `SettingActivity`.`ModelLogOUt` {
        var userId: String? = null
        var acId: String? = null

        reader.e()
        while (reader.x()) {
            when (reader.J(this.options)) {
                // Absent keys stay null, because no default-argument constructor is involved.
                0 -> userId = this.stringAdapter.fromJson(reader)
                1 -> acId = this.stringAdapter.fromJson(reader)
                -1 -> {
                    reader.M()
                    reader.O()
                }
            }
        }
        reader.o()
        return SettingActivity.ModelLogOUt(userId, acId)
    }

    override fun toJson(writer: qd2, value_: `SettingActivity`.`ModelLogOUt`?) {
        if (value_ == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.e()
        writer.y("userId")
        this.stringAdapter.toJson(writer, value_.userId)
        writer.y("acId")
        this.stringAdapter.toJson(writer, value_.acId)
        writer.v()
    }
}
