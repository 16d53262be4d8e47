package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class ReaderUtilsTest {

    /**
     * A generated adapter writes each value and then opens the next property's name; the last
     * value, written without a next name, closes the object.
     */
    @Test
    fun writeHelpersChainValuesAndNextNames() {
        val moshi = Moshi.Builder().build()
        val buffer = Buffer()
        val writer = JsonWriter.of(buffer)
        writer.beginObject()
        writer.name("count")
        ReaderUtils.writeIntNamed(3, moshi.adapter(Int::class.java), writer, "free")
        ReaderUtils.writeBooleanNamed(true, moshi.adapter(Boolean::class.java), writer, "time")
        ReaderUtils.writeLong(1700L, moshi.adapter(Long::class.java), writer)
        writer.close()
        assertEquals("{\"count\":3,\"free\":true,\"time\":1700}", buffer.readUtf8())
    }
}
