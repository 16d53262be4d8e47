/*
 * Converts ModelFreeReceive to and from JSON for Moshi. fromJson reads keys in any order into
 * locals, tracking which were present in a bit mask; when all six were seen it calls the primary
 * constructor, otherwise it calls the Kotlin synthetic defaults constructor reflectively so absent
 * fields get their declared defaults. toJson writes all six keys in a fixed order.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FreeReceiveVM_ModelFreeReceiveJsonAdapter(moshi: Moshi) : JsonAdapter<FreeReceiveVM.ModelFreeReceive>() {
    /**
     * Name indexes 0 to 5 here are the cases matched in fromJson, so this order must stay in step
     * with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mangaId","mangaName","mangaCover","mangaCategory","expireTimestamp","usageTime")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mangaId")
    
    private val listOfStringAdapter: JsonAdapter<MutableList<String>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "mangaCategory")
    
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expireTimestamp")
    
    /**
     * Looked up on the first incomplete object and reused afterwards; volatile so other threads
     * see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<FreeReceiveVM.ModelFreeReceive>? = null
    
    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("FreeReceiveVM.ModelFreeReceive").append(')')
        }
    
    override fun fromJson(reader: JsonReader): FreeReceiveVM.ModelFreeReceive {
        var mangaId = ""
        var mangaName = ""
        var mangaCover = ""
        // Starts null rather than the class default; if the key is absent its mask bit stays set
        // and the constructor substitutes the default empty list.
        var mangaCategory: MutableList<String>? = null
        var expireTimestamp: Long? = 0L
        var usageTime: Long? = 0L
        // All bits set; each field read clears its own bit, 1 for mangaId up to 32 for usageTime.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra server fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                
                0 -> {
                    // An explicit JSON null for a non-null field throws instead of taking the
                    // default.
                    mangaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mangaId", "mangaId",
                            reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mangaName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mangaName", "mangaName",
                            reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    mangaCover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mangaCover",
                            "mangaCover", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // Null is accepted here, since mangaCategory is nullable, and still counts as
                    // present.
                    mangaCategory = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    expireTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTimestamp",
                            "expireTimestamp", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    usageTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usageTime",
                            "usageTime", reader)
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means the six low bits are all cleared. Example: a JSON object without
        // usageTime leaves bit 32 set, mask0 is 0xffffffe0, and the reflective branch runs so
        // usageTime becomes 0.
        return if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            FreeReceiveVM.ModelFreeReceive(
                    mangaId,
                    mangaName,
                    mangaCover,
                    mangaCategory,
                    expireTimestamp!!,
                    usageTime!!
                )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: FreeReceiveVM.ModelFreeReceive::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java,
					MutableList::class.java, Long::class.javaPrimitiveType,
					Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The synthetic constructor takes the mask after the fields; a set bit makes it ignore
            // the passed value and use the declared default.
            localConstructor.newInstance(
                    mangaId,
                    mangaName,
                    mangaCover,
                    mangaCategory,
                    expireTimestamp,
                    usageTime,
                    mask0,
                    /* DefaultConstructorMarker */ null
                )
        }
    }
    
    /**
     * Every key is written even when mangaCategory is null; how that null is emitted depends on
     * listOfStringAdapter.
     */
    override fun toJson(writer: JsonWriter, value: FreeReceiveVM.ModelFreeReceive?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        
        writer.name("mangaName")
        stringAdapter.toJson(writer, value.mangaName)
        
        writer.name("mangaCover")
        stringAdapter.toJson(writer, value.mangaCover)
        
        writer.name("mangaCategory")
        listOfStringAdapter.toJson(writer, value.mangaCategory)
        
        writer.name("expireTimestamp")
        longAdapter.toJson(writer, value.expireTimestamp)
        
        writer.name("usageTime")
        longAdapter.toJson(writer, value.usageTime)
        
        writer.endObject()
    }
}
