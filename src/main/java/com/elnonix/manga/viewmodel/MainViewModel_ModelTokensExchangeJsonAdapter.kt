/*
 * Converts `ModelTokensExchange` to and from JSON with Moshi. `fromJson` matches the five known
 * keys by index, skips unknown ones, and records in a bitmask which of the three constructor
 * properties were present. When all three are present it calls the plain constructor. Otherwise it
 * calls a reflective defaults constructor with the mask, and caches that constructor in a volatile
 * field. `code` and `msg` are assigned after construction, and `toJson` writes all five keys in a
 * fixed order.
 */
package com.elnonix.manga.viewmodel

import adapterutil.AdapterUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elnonix.manga.main.MainViewModel.ModelTokensExchange
import java.lang.reflect.Constructor

class MainViewModel_ModelTokensExchangeJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelTokensExchange>() {

    /**
     * `selectName` returns positions in this list, 0 for `coin` through 4 for `msg`, which must
     * match the `when` branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "coin", "diamond", "additionalDiamond", "code", "msg"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(java.lang.Long.TYPE, emptySet(), "coin")

    /**
     * `diamond` and `additionalDiamond` share this adapter.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(java.lang.Float.TYPE, emptySet(), "diamond")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(java.lang.Integer.TYPE, emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * The field is volatile, so a constructor looked up on one thread is seen by others. A race
     * between threads only repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<ModelTokensExchange>? = null

    override fun fromJson(reader: JsonReader): ModelTokensExchange {
        // These are placeholders. For any key left absent, the mask makes the defaults constructor
        // use the class default instead of these values.
        var coin: Long = 0
        var diamond = 0.0f
        var additionalDiamond = 0.0f
        var code: Int? = null
        var msg: String? = null
        // `msgSet` lets an explicit JSON null for `msg` overwrite the property, while an absent
        // key keeps its default.
        var msgSet = false

        // Each constructor parameter read from JSON clears its bit
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values, so extra fields do not stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for `coin` throws instead of falling back to 0.
                    coin = longAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull(
                            "coin",
                            "coin",
                            reader
                        )
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    diamond = floatAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull(
                            "diamond",
                            "diamond",
                            reader
                        )
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    additionalDiamond = floatAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull(
                            "additionalDiamond",
                            "additionalDiamond",
                            reader
                        )
                    mask = mask and 0x00000004.inv()
                }

                // `code` has no mask bit because it is not a constructor argument. It is only
                // applied after construction.
                3 -> code = intAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull(
                    "code",
                    "code",
                    reader
                )

                4 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()
        // Clearing bits 0, 1 and 2 from -1 gives 0xfffffff8 (-8). If `additionalDiamond` is
        // missing, the mask stays -4 (0xfffffffc), so parsing falls through to the defaults
        // constructor.
        if (mask == 0xfffffff8.toInt()) {
            return ModelTokensExchange(
                coin = coin,
                diamond = diamond,
                additionalDiamond = additionalDiamond,
            ).apply {
                this.code = code ?: this.code
                if (msgSet) {
                    this.msg = msg
                }
            }
        }

        // Some fields are missing: use the synthetic constructor so defaults apply
        val localConstructor: Constructor<ModelTokensExchange> =
            constructorCache ?: ModelTokensExchange::class.java.getDeclaredConstructor(
                java.lang.Long.TYPE,
                java.lang.Float.TYPE,
                java.lang.Float.TYPE,
                java.lang.Integer.TYPE,
                AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }
        // The arguments are the three values, then the mask marking which to replace with
        // defaults, then null for the marker parameter.
        return localConstructor.newInstance(
            coin,
            diamond,
            additionalDiamond,
            mask,
            null
        ).apply {
            // `code` can only be null here when its key was absent, because a JSON null throws
            // above, so the instance keeps its own default.
            this.code = code ?: this.code
            if (msgSet) {
                this.msg = msg
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelTokensExchange?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written even when it holds its default, so the output always has all
        // five keys.
        writer.beginObject()
        writer.name("coin")
        longAdapter.toJson(writer, value_.coin)

        writer.name("diamond")
        floatAdapter.toJson(writer, value_.diamond)

        writer.name("additionalDiamond")
        floatAdapter.toJson(writer, value_.additionalDiamond)

        writer.name("code")
        intAdapter.toJson(writer, value_.code)

        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(MainViewModel.ModelTokensExchange)"
}
