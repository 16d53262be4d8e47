/*
 * Converts ModelPersonal to and from JSON with Moshi. Only works has a class default, so mask0
 * tracks just bit 1. msg and code are read from the same object and assigned onto the result
 * afterwards, because they are not constructor parameters. toJson writes user, works, msg and
 * code.
 */
package com.elnonix.manga.model.personal

import com.elnonix.manga.libbase.model.ModelPersonalUser
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ModelPersonalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPersonal>() {
    /**
     * msg and code are read here even though ModelPersonal's constructor takes only user and
     * works; positions match the when branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("user", "works", "msg", "code")
    private val userAdapter: JsonAdapter<ModelPersonalUser?> = moshi.adapter(
            ModelPersonalUser::class.java, emptySet(), "user")
    private val worksAdapter: JsonAdapter<List<ModelWorks>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    ModelWorks::class.java), emptySet(), "works")
    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(), "msg")
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType, emptySet(), "code")
    @Volatile
    private var constructorRef: Constructor<ModelPersonal>? = null

    override fun toString(): String = StringBuilder(35)
            .append("GeneratedJsonAdapter(").append("ModelPersonal").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): ModelPersonal {
        var user: ModelPersonalUser? = null
        var works: List<ModelWorks>? = null
        var msg: String? = null
        var code: Int? = null
        var mask0 = -1
        var msg_: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> user = userAdapter.fromJson(reader)
                // An explicit null for works is rejected, so whenever bit 1 is cleared, works
                // holds a list.
                1 -> {
                    works = worksAdapter.fromJson(reader)
                    if (works == null) {
                        throw Util.unexpectedNull("works", "works", reader)
                    }
                    mask0 = mask0 and -3
                }
                2 -> {
                    msg = msgAdapter.fromJson(reader)
                    msg_ = true
                }

                3 -> {
                    code = codeAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
            }
        }
        reader.endObject()
        val result: ModelPersonal
        // mask0 is -3 only when works appeared. If works is absent, mask0 stays -1 and the
        // defaults constructor supplies an empty list.
        if (mask0 == -3) {
            result = ModelPersonal(
                    user,
                    works!!
            )
        } else {
            val localConstructor: Constructor<ModelPersonal>?
            if (constructorRef == null) {
                // Expects ModelPersonalUser, List, the Int mask and the marker type, in that
                // order.
                constructorRef = ModelPersonal::class.java.getDeclaredConstructor(
                        ModelPersonalUser::class.java,
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
            }
            localConstructor = constructorRef
            result = localConstructor!!.newInstance(
                    user,
                    works,
                    mask0,
                    null)
        }
        // msg_ separates an explicit null, which is assigned, from an absent msg, which keeps the
        // object's own value.
        if (msg_) {
            result.msg = msg
        }
        // An absent code leaves the existing value; a JSON null never gets here because it throws
        // during reading.
        result.code = code ?: result.code
        return result
    }

    /**
     * A null value_ throws; otherwise writes the two constructor fields followed by msg and code.
     */
    override fun toJson(writer: JsonWriter, value_: ModelPersonal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.name("works")
        worksAdapter.toJson(writer, value_.works)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
