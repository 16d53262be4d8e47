package unnamed

import com.squareup.moshi.JsonReader

/** Small steps of the generated JSON adapters. */
object AdapterHelpers {

    /** Opens the JSON object and returns [initial], the starting value of the adapter's first local. */
    @JvmStatic
    fun <T> beginObject(reader: JsonReader, initial: T): T {
        reader.beginObject()
        return initial
    }
}
