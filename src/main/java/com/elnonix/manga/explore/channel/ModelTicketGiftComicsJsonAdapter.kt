/*
 * Reads and writes ModelTicketGiftComics as a JSON object with ten named properties. Each value is
 * handled by a Moshi adapter for String, Int, Boolean or Long, and these adapters are created once
 * in the constructor. fromJson walks the object's keys, matches each one against options by index
 * and records in a bit mask which properties appeared. When every property appeared it calls the
 * primary constructor directly; otherwise it falls back to a reflected constructor that also
 * receives the mask. toJson writes all ten properties in a fixed order.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import jsonutil.JsonUtil

class ModelTicketGiftComicsJsonAdapter(moshi: Moshi) : JsonAdapter<ModelTicketGiftComics>() {

    /**
     * The order of these names is the contract with fromJson. selectName returns the position in
     * this list, so index 0 is name and index 9 is id, and each when branch and its mask bit (1
     * shl index) depend on that position. Reordering this list without renumbering the branches
     * would assign values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "cover",
        "bookId",
        "category",
        "info",
        "tickets",
        "isReceived",
        "publishTime",
        "endTime",
        "id"
    )

    /**
     * This adapter is reused for all six String properties (name, cover, bookId, category, info
     * and id), not only for name.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val ticketsAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "tickets"
    )

    private val isReceivedAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isReceived"
    )

    /**
     * This adapter serves both Long properties, publishTime and endTime.
     */
    private val publishTimeAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "publishTime"
    )

    @Volatile
    private var constructorRef: Constructor<ModelTicketGiftComics>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelTicketGiftComics)"
    }

    override fun fromJson(reader: JsonReader): ModelTicketGiftComics {
        var name: String? = null
        var cover: String? = null
        var bookId: String? = null
        var category: String? = null
        var info: String? = null
        // The primitive locals start at 0 and false only as placeholders. When a property's mask
        // bit stays set, the constructor path uses the model's default for it instead of this
        // value.
        var tickets = 0
        var isReceived = false
        var publishTime: Long = 0
        var endTime: Long = 0
        var id: String? = null
        reader.beginObject()
        // One bit per property; a bit is cleared once the property has been read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null value throws the error built by
                    // JsonUtil.unexpectedNull; only an absent key may fall back to a default. A
                    // repeated key overwrites the earlier value and clears the same bit again.
                    name = nameAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    cover = nameAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "cover",
                        "cover",
                        reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    bookId = nameAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "bookId",
                        "bookId",
                        reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    category = nameAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "category",
                        "category",
                        reader
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    info = nameAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "info",
                        "info",
                        reader
                    )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    tickets = ticketsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "tickets",
                        "tickets",
                        reader
                    )
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    isReceived = isReceivedAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "isReceived",
                        "isReceived",
                        reader
                    )
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    publishTime = publishTimeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "publishTime",
                        "publishTime",
                        reader
                    )
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    endTime = publishTimeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "endTime",
                        "endTime",
                        reader
                    )
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    id = nameAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                    mask = mask and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // The mask equals -1024 only when all ten low bits (0x3FF) are cleared, that is, when
        // every property was read: -1 and the inverse of 0x3FF gives -1024. For example, if only
        // tickets is absent, bit 0x20 stays set and mask is -992, so parsing takes the constructor
        // path below.
        if (mask == -1024) {
            // These casts cannot fail here, because the mask shows that every String local was
            // assigned a non-null value.
            return ModelTicketGiftComics(
                name as String,
                cover as String,
                bookId as String,
                category as String,
                info as String,
                tickets,
                isReceived,
                publishTime,
                endTime,
                id as String
            )
        }
        // Some properties are missing: the synthetic constructor applies their default values.
        val localConstructor: Constructor<ModelTicketGiftComics> = constructorRef
            ?: ModelTicketGiftComics::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Boolean::class.java,
                Long::class.java,
                Long::class.java,
                String::class.java,
                Int::class.java,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The arguments are the ten properties, then the mask that marks which ones to default,
        // then null for the marker parameter. Unset properties are passed as their null or zero
        // placeholders.
        return localConstructor.newInstance(
            name,
            cover,
            bookId,
            category,
            info,
            tickets,
            isReceived,
            publishTime,
            endTime,
            id,
            mask,
            null
        )
    }


    override fun toJson(writer: JsonWriter, value_: ModelTicketGiftComics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written each time, in the same order as options, so the output always
        // contains all ten keys.
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("cover")
        nameAdapter.toJson(writer, value_.cover)
        writer.name("bookId")
        nameAdapter.toJson(writer, value_.bookId)
        writer.name("category")
        nameAdapter.toJson(writer, value_.category)
        writer.name("info")
        nameAdapter.toJson(writer, value_.info)
        writer.name("tickets")
        ticketsAdapter.toJson(writer, value_.tickets)
        writer.name("isReceived")
        isReceivedAdapter.toJson(writer, value_.isReceived)
        writer.name("publishTime")
        publishTimeAdapter.toJson(writer, value_.publishTime)
        writer.name("endTime")
        publishTimeAdapter.toJson(writer, value_.endTime)
        writer.name("id")
        nameAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
