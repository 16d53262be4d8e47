/*
 * Converts Ebook objects to and from JSON objects with Moshi, passing each field to a delegate
 * adapter built once from the Moshi instance given to the constructor. fromJson reads names in any
 * order and skips unknown ones. It tracks which of the twelve known names it has seen in a bit
 * mask. When all twelve were seen it calls the Ebook constructor directly; otherwise it uses a
 * cached reflective constructor that fills each missing field with its declared default. toJson
 * writes the same twelve names in a fixed order through the same delegates.
 */
package com.elnonix.manga.engage

import com.elnonix.manga.model.detail.ModelAuthor
import java.lang.reflect.Constructor
import com.squareup.moshi.Types
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils

class EbookJsonAdapter(moshi: Moshi) : JsonAdapter<Ebook>() {

    @Volatile
    private var constructorRef: Constructor<Ebook>? = null

    /**
     * The index of each name here is both its case number in fromJson's when and the bit it clears
     * in mask0, so reordering this list means renumbering both.
     */
    private val options =
        JsonReader.Options.of(
            "bookId",
            "name",
            "author",
            "description",
            "lastPlusChapterCount",
            "category",
            "squarePic",
            "landscapePic",
            "portraitPic",
            "source",
            "sex",
            "mangaId",
        )

    /**
     * Shared by the four non-null String fields (bookId, name, description, source); mangaId goes
     * through mangaIdAdapter and keeps a JSON null.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "bookId")

    private val authorAdapter =
        moshi.adapter<ModelAuthor>(ModelAuthor::class.java, emptySet(), "author")

    /**
     * Serves both lastPlusChapterCount and sex; each reading branch throws when this returns null.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "lastPlusChapterCount")

    private val categoryAdapter =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "category",
        )

    /**
     * One adapter serves all three nullable picture fields.
     */
    private val imgAdapter = moshi.adapter<EImg>(EImg::class.java, emptySet(), "squarePic")

    private val mangaIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "mangaId")

    override fun toString() = ReaderUtils.buildWithCapacity(27, "GeneratedJsonAdapter(Ebook)")

    override fun fromJson(reader: JsonReader): Ebook {
        var bookId: String? = null

        var name: String? = null

        var author: ModelAuthor? = null

        var description: String? = null

        // Starts at 0 rather than null, but when the name is absent its bit stays set and the
        // synthetic constructor uses Ebook's default, not this 0; sex below works the same way.
        var lastPlusChapterCount: Int? = 0

        var category: List<String>? = null

        var squarePic: EImg? = null

        var landscapePic: EImg? = null

        var portraitPic: EImg? = null

        var source: String? = null

        var sex: Int? = 0

        var mangaId: String? = null

        // One bit per property; a bit is cleared once its property has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's position in options, or -1 for a name not in it, which
            // is skipped together with its value. A repeated name overwrites the earlier value,
            // and its bit is already cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for this non-null field throws the exception built by
                    // Util.unexpectedNull, naming the reader's path; a missing name is left to the
                    // constructor default instead.
                    bookId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bookId",
                            "bookId",
                            reader,
                        )
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    // A JSON null still counts as present: the bit is cleared, so null reaches
                    // Ebook instead of any default.
                    author = authorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    description =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "description",
                            "description",
                            reader,
                        )
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    lastPlusChapterCount =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lastPlusChapterCount",
                            "lastPlusChapterCount",
                            reader,
                        )
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    category = categoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    squarePic = imgAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    landscapePic = imgAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    portraitPic = imgAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    source =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "source",
                            "source",
                            reader,
                        )
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    sex =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sex",
                            "sex",
                            reader,
                        )
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    mangaId = mangaIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // -4096 is 0xFFFFF000, meaning the low twelve bits, one per name, are all cleared. For
        // example, a document lacking only sex leaves 0x400 set, giving -3072, so it takes the
        // reflective path. The casts below hold because each non-null field's branch throws on
        // null.
        if (mask0 == -4096) {
            // Every property was present: call the constructor directly
            return Ebook(
                bookId = bookId as String,
                name = name as String,
                author = author,
                description = description as String,
                lastPlusChapterCount = lastPlusChapterCount as Int,
                category = category,
                squarePic = squarePic,
                landscapePic = landscapePic,
                portraitPic = portraitPic,
                source = source as String,
                sex = sex as Int,
                mangaId = mangaId,
            )
        }
        // Some properties were missing: the synthetic constructor fills in their defaults
        val localConstructor: Constructor<Ebook> =
            constructorRef ?: Ebook::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                ModelAuthor::class.java,
                String::class.java,
                Int::class.java,
                List::class.java,
                EImg::class.java,
                EImg::class.java,
                EImg::class.java,
                String::class.java,
                Int::class.java,
                String::class.java,
                Int::class.java,
                Long::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // After the twelve read values come four more constructor parameters, given placeholder
        // values. Bits 12 and up of mask0 are never cleared, so those four take Ebook's defaults,
        // as does each of the twelve whose bit is still set. The final null fills the
        // DEFAULT_CONSTRUCTOR_MARKER slot.
        return localConstructor.newInstance(
            bookId,
            name,
            author,
            description,
            lastPlusChapterCount,
            category,
            squarePic,
            landscapePic,
            portraitPic,
            source,
            sex,
            mangaId,
            0,
            0L,
            0,
            0,
            mask0,
            null,
        )
    }

    /**
     * Writes all twelve names in options order, including those whose nullable values are null; a
     * null Ebook skips the else branch and goes to ErrorLogger.fail instead.
     */
    override fun toJson(writer: JsonWriter, value: Ebook?) {
        if (value == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("bookId")
            stringAdapter.toJson(writer, value.bookId)
            writer.name("name")
            stringAdapter.toJson(writer, value.name)
            writer.name("author")
            authorAdapter.toJson(writer, value.author)
            writer.name("description")
            stringAdapter.toJson(writer, value.description)
            writer.name("lastPlusChapterCount")
            // No writer.name("category") call follows; that next name is handed to this helper
            // together with the int, before categoryAdapter writes the list.
            ReaderUtils.writeIntNamed(
                value.lastPlusChapterCount,
                intAdapter,
                writer,
                "category",
            )
            categoryAdapter.toJson(writer, value.category)
            writer.name("squarePic")
            imgAdapter.toJson(writer, value.squarePic)
            writer.name("landscapePic")
            imgAdapter.toJson(writer, value.landscapePic)
            writer.name("portraitPic")
            imgAdapter.toJson(writer, value.portraitPic)
            writer.name("source")
            stringAdapter.toJson(writer, value.source)
            writer.name("sex")
            // As with lastPlusChapterCount, the following name mangaId is passed into the helper
            // rather than written by its own writer.name call.
            ReaderUtils.writeIntNamed(value.sex, intAdapter, writer, "mangaId")
            mangaIdAdapter.toJson(writer, value.mangaId)
            writer.endObject()
        }
    }
}
