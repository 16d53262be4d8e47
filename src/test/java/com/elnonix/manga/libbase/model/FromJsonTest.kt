/*
 * Checks that the reified fromJson helper works both as a plain call and as a String extension
 * with generic type arguments, and that a JSON null, a null input or truncated JSON throws instead
 * of returning a value.
 */
package com.elnonix.manga.libbase.model

import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class FromJsonTest {

    @Test
    fun readsGenericTypesWithTheirArguments() {
        assertEquals(listOf("a", "b"), fromJson<List<String>>("[\"a\",\"b\"]"))
        assertEquals(mapOf("goods" to 12L), "{\"goods\":12}".fromJson<Map<String, Long>>())
    }

    @Test
    fun nullOrMalformedJsonThrows() {
        assertThrows(JsonDataException::class.java) { fromJson<List<String>>("null") }
        assertThrows(JsonDataException::class.java) { fromJson<List<String>>(null) }
        assertThrows(Exception::class.java) { fromJson<List<String>>("[\"a\"") }
    }
}
