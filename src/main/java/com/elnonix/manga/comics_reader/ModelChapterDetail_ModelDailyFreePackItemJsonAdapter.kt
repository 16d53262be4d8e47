/*
 * Converts ModelChapterDetail.ModelDailyFreePackItem to and from a JSON object with the keys
 * productId, chapterNum and goodsId. fromJson decodes each known key through the shared String or
 * Int adapter and clears one mask bit per key read. At the end of the object, the mask chooses
 * between the plain constructor and a cached reflective one that fills in defaults. toJson writes
 * the three properties back in order.
 */
package com.elnonix.manga.comics_reader

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.ViewUtils

class ModelChapterDetail_ModelDailyFreePackItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelChapterDetail.ModelDailyFreePackItem>() {
    override fun toString(): String =
        ViewUtils.buildString(63, "GeneratedJsonAdapter(ModelChapterDetail.ModelDailyFreePackItem)")

    /**
     * selectName returns a key's position in this list, so 0, 1 and 2 match the when branches
     * below; unlisted keys give -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("productId", "chapterNum", "goodsId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "chapterNum")

    /**
     * Looked up once and then reused; if two threads race here, each simply finds the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ModelChapterDetail.ModelDailyFreePackItem>? = null

    public override fun fromJson(reader: JsonReader):
            ModelChapterDetail.ModelDailyFreePackItem {
        var productId: String? = null
        var chapterNum: Int? = ReaderUtils.beginObject(reader, 0)
        var goodsId: String? = null
        // Each bit stays set while its property has not been read.
        var mask: Int = -1
        while (reader.hasNext()) {
           // Unknown keys are skipped together with their values, and a JSON null for a listed key
           // throws the exception built by Util.unexpectedNull.
           when (reader.selectName(this.options)) {
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                productId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                        "productId", reader)
                mask = mask and 1.inv()
            }
            1 -> {
                chapterNum = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterNum",
                        "chapterNum", reader)
                mask = mask and 2.inv()
            }
            2 -> {
                goodsId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsId", "goodsId",
                        reader)
                mask = mask and 4.inv()
            }
           }
        }
        reader.endObject()
        // -8 is -1 with bits 0, 1 and 2 cleared, so it holds only when all three keys were read;
        // productId plus goodsId alone leaves -1 and not 1 and not 4 = -6 and falls through.
        if (mask == -8) {
            return ModelChapterDetail.ModelDailyFreePackItem(productId!!,
                    chapterNum!!,
                    goodsId!!)
        }
        // Some properties were missing: use the constructor that fills in defaults.
        val localConstructor: Constructor<ModelChapterDetail.ModelDailyFreePackItem>? =
            this.constructorRef
        // The parameter list is the three values, the mask as an Int and Moshi's
        // DEFAULT_CONSTRUCTOR_MARKER type, which is the shape of Kotlin's synthetic constructor
        // for default parameter values.
        val constructor: Constructor<ModelChapterDetail.ModelDailyFreePackItem> =
            localConstructor ?: run {
                val newLocalConstructor: Constructor<ModelChapterDetail.ModelDailyFreePackItem> =
                    ModelChapterDetail.ModelDailyFreePackItem::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.java,
                        String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = newLocalConstructor
                newLocalConstructor
            }
        // The mask tells that constructor which arguments were missing, so their declared defaults
        // are used instead.
        return constructor.newInstance(productId, chapterNum, goodsId, mask, null)
    }

    public override fun toJson(writer: JsonWriter, value: ModelChapterDetail.ModelDailyFreePackItem?) {
        // A null value goes to ErrorLogger.fail, and nothing is written.
        val value_: ModelChapterDetail.ModelDailyFreePackItem = value ?: run {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("productId")
        this.stringAdapter.toJson(writer, value_.productId)
        writer.name("chapterNum")
        // chapterNum goes through ViewUtils.writeIntAndName along with the Int adapter and the
        // next key name, goodsId, whose value the following line writes.
        ViewUtils.writeIntAndName(value_.chapterNum, this.intAdapter, writer, "goodsId")
        this.stringAdapter.toJson(writer, value_.goodsId)
        writer.endObject()
    }
}
