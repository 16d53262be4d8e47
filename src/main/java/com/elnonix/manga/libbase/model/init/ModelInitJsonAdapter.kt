/*
 * Converts ModelInit to and from a ten-key JSON object, passing nested objects and lists to
 * adapters obtained from the given Moshi instance. fromJson reads keys in any order and clears a
 * bit in mask0 only for the five properties that declare defaults: serverTime, ip, version,
 * giftBag and area. The other five are nullable with no default, so an absent key just leaves them
 * null. When all five defaulted keys were read, the primary constructor runs. Otherwise the cached
 * defaults constructor applies the declared defaults. toJson writes the ten names in declaration
 * order.
 */
package com.elnonix.manga.libbase.model.init

import com.elnonix.manga.libbase.payment.ModelPremiumGift

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelInitJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelInit>() {

    /**
     * A name's position in this list is both the index matched in fromJson and the bit number it
     * clears in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serverTime", "beginPage", "ip",
        "imgHost", "version", "showCPMS", "inviteCode", "pushSwitch", "giftBag", "area")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "serverTime")

    private val beginPageAdapter: JsonAdapter<ModelBeginPage?> = moshi.adapter(ModelBeginPage::class.java,
        emptySet(), "beginPage")

    /**
     * Reads ip. There is no null check after it, so a JSON null is kept as a null ip.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ip")

    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi returns a list adapter
     * with string elements.
     */
    private val imgHostAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, String::class.java), emptySet(), "imgHost")

    /**
     * Shared by version and area. Both are non-null, so a JSON null for either throws.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

    private val showCPMSAdapter: JsonAdapter<List<ModelShowCPM>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelShowCPM::class.java), emptySet(),
            "showCPMS")

    private val inviteCodeAdapter: JsonAdapter<ModelInviteCode?> =
        moshi.adapter(ModelInviteCode::class.java, emptySet(), "inviteCode")

    private val pushSwitchAdapter: JsonAdapter<ModelFcmType?> =
        moshi.adapter(ModelFcmType::class.java, emptySet(), "pushSwitch")

    private val giftBagAdapter: JsonAdapter<List<ModelPremiumGift>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelPremiumGift::class.java), emptySet(),
            "giftBag")

    @Volatile
    private var constructorCache: Constructor<ModelInit>? = null

    override fun fromJson(reader: JsonReader): ModelInit {
        var serverTime: Long? = 0L
        var beginPage: ModelBeginPage? = null
        var ip: String? = null
        var imgHost: List<String>? = null
        var version: Int? = 0
        var showCPMS: List<ModelShowCPM>? = null
        var inviteCode: ModelInviteCode? = null
        var pushSwitch: ModelFcmType? = null
        var giftBag: List<ModelPremiumGift>? = null
        // area starts at 0 although its declared default is 1. When the key is absent, bit 9 stays
        // set and the defaults constructor substitutes 1, so this 0 never reaches the result.
        var area: Int? = 0
        // Each bit stays set until the matching defaulted parameter has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    serverTime = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("serverTime", "serverTime", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                // beginPage has no default, so no bit is cleared. An absent key and a JSON null
                // both leave it null.
                1 -> beginPage = beginPageAdapter.fromJson(reader)
                2 -> {
                    ip = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> imgHost = imgHostAdapter.fromJson(reader)
                4 -> {
                    version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                        "version", reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> showCPMS = showCPMSAdapter.fromJson(reader)
                6 -> inviteCode = inviteCodeAdapter.fromJson(reader)
                7 -> pushSwitch = pushSwitchAdapter.fromJson(reader)
                8 -> {
                    // giftBag's default is null, and reading the key clears bit 8 even when the
                    // JSON value is null.
                    giftBag = giftBagAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    area = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("area",
                        "area", reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFCEA has bits 0, 2, 4, 8 and 9 cleared, the positions of the defaulted properties.
        // The bits of the other five stay set and the constructor ignores them. Example: a body
        // with only serverTime and version gives 0xFFFFFFEE, so the reflective branch fills ip
        // with "", giftBag with null and area with 1.
        if (mask0 == 0xFFFFFCEA.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelInit(serverTime!!, beginPage, ip, imgHost, version!!, showCPMS, inviteCode,
                    pushSwitch, giftBag, area!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorCache ?: ModelInit::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, ModelBeginPage::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, List::class.java, ModelInviteCode::class.java, ModelFcmType::class.java, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorCache = it }
            // mask0 goes in the int slot after the ten values, and the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(serverTime, beginPage, ip, imgHost, version, showCPMS, inviteCode, pushSwitch, giftBag, area, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelInit?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each property goes through its own adapter, and version and area share intAdapter, so
        // any change to a property's type needs the matching adapter field changed too.
        writer.beginObject()
        writer.name("serverTime")
        longAdapter.toJson(writer, value.serverTime)
        writer.name("beginPage")
        beginPageAdapter.toJson(writer, value.beginPage)
        writer.name("ip")
        stringAdapter.toJson(writer, value.ip)
        writer.name("imgHost")
        imgHostAdapter.toJson(writer, value.imgHost)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("showCPMS")
        showCPMSAdapter.toJson(writer, value.showCPMS)
        writer.name("inviteCode")
        inviteCodeAdapter.toJson(writer, value.inviteCode)
        writer.name("pushSwitch")
        pushSwitchAdapter.toJson(writer, value.pushSwitch)
        writer.name("giftBag")
        giftBagAdapter.toJson(writer, value.giftBag)
        writer.name("area")
        intAdapter.toJson(writer, value.area)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelInit)"
    }
}
