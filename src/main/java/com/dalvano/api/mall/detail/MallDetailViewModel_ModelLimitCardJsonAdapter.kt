package com.dalvano.api.mall.detail

import com.elnonix.manga.libbase.model.ModelMangaBase
import java.lang.reflect.Constructor
import unnamed.ActivityNavigator
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.StringOptions

class MallDetailViewModel_ModelLimitCardJsonAdapter(moshi: Moshi) :
    JsonAdapter<MallDetailViewModel.ModelLimitCard>() {
    private val options: StringOptions = StringOptions.of("list", "timestamp", "accountType")

    private val listAdapter: JsonAdapter<List<ModelMangaBase>?> =
        moshi.b(
            ActivityNavigator.z(
                List::class.java,
                ModelMangaBase::class.java
            ),
            emptySet(),
            "list"
        )

    private val timestampAdapter: JsonAdapter<Long?> = moshi.b(Long::class.javaObjectType, emptySet(), "timestamp")

    private val accountTypeAdapter: JsonAdapter<Int?> = moshi.b(Int::class.javaObjectType, emptySet(), "accountType")

    /**
     * Cached after the first lookup so later parses skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<MallDetailViewModel.ModelLimitCard>? =
        null

    override fun fromJson(reader: JsonReader2): MallDetailViewModel.ModelLimitCard {
        reader.e()

        var list: List<ModelMangaBase>? = null
        var timestamp: Long? = null
        var accountType: Int? = null
        // Starts with every bit set. Bit 1 is cleared when "timestamp" appears and bit 2 when
        // "accountType" appears, even if the value is null. Bit 0 is never cleared here.
        var mask0 = -1
        while (reader.x()) {
            when (reader.J(options)) {
                -1 -> {
                    reader.M()
                    reader.O()
                }

                0 -> list = listAdapter.fromJson(reader)

                1 -> {
                    timestamp = timestampAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    accountType = accountTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.o()
        // -7 is every bit except 1 and 2, so this direct call runs only when both keys were
        // present. Example: only "timestamp" gives -3, which takes the reflective path.
        if (mask0 == -7) {
            return MallDetailViewModel.ModelLimitCard(list, timestamp, accountType)
        } else {
            // This is Kotlin's default-argument constructor: the same three values, then the mask,
            // then a marker passed as null. Its parameter types must match ModelLimitCard's
            // declaration.
            val localConstructor = constructorRef
                ?: MallDetailViewModel.ModelLimitCard::class.java.getDeclaredConstructor(
                    List::class.java, Long::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    JsonDataExceptions.c
                )
                    .also { constructorRef = it }
            return localConstructor.newInstance(list, timestamp, accountType, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MallDetailViewModel.ModelLimitCard?) {
        if (value == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.e()
        writer.y("list")
        listAdapter.toJson(writer, value.list)
        writer.y("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.y("accountType")
        accountTypeAdapter.toJson(writer, value.accountType)
        writer.v()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(
            56,
            "GeneratedJsonAdapter(MallDetailViewModel.ModelLimitCard)"
        )
    }
}
