/*
 * Converts ModelCardBagId to and from JSON objects with the keys cardBagId, code and msg, using
 * delegate adapters that Moshi provides at construction. fromJson accepts the keys in any order,
 * skips unknown keys, and throws on an explicit null for cardBagId or code. When cardBagId is
 * absent, it builds the object through Kotlin's default-argument constructor, found by reflection
 * and cached. code and msg are set as properties after construction, so the JSON changes them only
 * when their keys are present.
 */
package com.elnonix.manga.increase.invite_premium

import com.squareup.moshi.internal.Util as AdapterUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class NewUserInvitedGiftViewModel_ModelCardBagIdJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewUserInvitedGiftViewModel.ModelCardBagId>() {
    private val options: JsonReader.Options

    private val cardBagIdAdapter: JsonAdapter<String>

    private val codeAdapter: JsonAdapter<Int>

    private val msgAdapter: JsonAdapter<String?>

    @Volatile
    private var constructorRef: Constructor<NewUserInvitedGiftViewModel.ModelCardBagId>? = null

    init {
        val options: JsonReader.Options = JsonReader.Options.of("cardBagId", "code", "msg")
        this.options = options
        val cardBagIdAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "cardBagId")
        this.cardBagIdAdapter = cardBagIdAdapter
        val codeAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet<Annotation>(), "code")
        this.codeAdapter = codeAdapter
        val msgAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "msg")
        this.msgAdapter = msgAdapter
    }

    override fun fromJson(reader: JsonReader): NewUserInvitedGiftViewModel.ModelCardBagId {
        reader.beginObject()
        // Only bit 0 is used, and it tracks cardBagId: clearing it turns -1 into -2. Whether code
        // and msg are present is tracked by the null check and by msgSet instead.
        var mask: Int = -1
        var cardBagId: String? = null
        var code: Int? = null
        var msg: String? = null
        // msgSet separates "msg": null, which assigns null, from a missing msg key, which keeps
        // the object's own value.
        var msgSet = false
        var index: Int

        while (reader.hasNext()) {
            // selectName returns the key's position in options (0, 1 or 2), or -1 for any other
            // key.
            index = reader.selectName(this.options)
            if (index != -1) {
                if (index == 0) {
                    cardBagId = this.cardBagIdAdapter.fromJson(reader)
                    if (cardBagId == null) {
                        throw AdapterUtil.unexpectedNull(
                            "cardBagId",
                            "cardBagId",
                            reader
                        )
                    }
                    mask = (mask and -2)
                } else {
                    if (index == 1) {
                        code = this.codeAdapter.fromJson(reader)
                        if (code == null) {
                            throw AdapterUtil.unexpectedNull("code", "code", reader)
                        }
                    } else {
                        if (index == 2) {
                            msg = this.msgAdapter.fromJson(reader)
                            msgSet = true
                        }
                    }
                }
            } else {
                // An unknown key's whole value is skipped, including nested objects or arrays, so
                // reading continues at the next key.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // A mask of -2 means cardBagId was read, so the primary constructor can be called
        // directly.
        if (mask == -2) {
            val result: NewUserInvitedGiftViewModel.ModelCardBagId =
                NewUserInvitedGiftViewModel.ModelCardBagId(cardBagId as String)
            // When code is absent, the value that the constructor set is kept.
            result.code = code ?: result.code
            if (msgSet) {
                result.msg = msg
            }
            return result
        } else {
            // This branch runs with mask -1. Its set bit 0 tells Kotlin's default-argument
            // constructor to use cardBagId's declared default and ignore the null passed for it;
            // the Int parameter carries the mask.
            val localConstructor: Constructor<NewUserInvitedGiftViewModel.ModelCardBagId> =
                this.constructorRef
                    ?: NewUserInvitedGiftViewModel.ModelCardBagId::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            val result2: NewUserInvitedGiftViewModel.ModelCardBagId =
                localConstructor.newInstance(cardBagId, mask, null)
            result2.code = code ?: result2.code
            if (msgSet) {
                result2.msg = msg
            }
            return result2
        }
    }

    override fun toJson(writer: JsonWriter, value: NewUserInvitedGiftViewModel.ModelCardBagId?) {
        // Null values are rejected here, and writing a nullable value needs the adapter wrapped
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("cardBagId")
            this.cardBagIdAdapter.toJson(writer, value.cardBagId)
            writer.name("code")
            this.codeAdapter.toJson(writer, value.code)
            writer.name("msg")
            this.msgAdapter.toJson(writer, value.msg)
            writer.endObject()
        }
    }

    /**
     * Returns a fixed label, and 64 is only the builder's starting capacity.
     */
    override fun toString(): String {
        val adapterName: String =
            "GeneratedJsonAdapter(NewUserInvitedGiftViewModel.ModelCardBagId)"
        return buildString(64) { append(adapterName) }
    }
}
