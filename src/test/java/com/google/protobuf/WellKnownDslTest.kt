/*
 * Exercises the generated builders for Any and Api. It checks that copy changes only the fields it
 * sets, that a message survives a round trip through bytes, and that the nullable accessor reports
 * an unset sub-message.
 */
package com.google.protobuf

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The served Kotlin DSL of the well-known types (protobuf-kotlin-lite) on the lite runtime. */
class WellKnownDslTest {
    // any { } and api { } builders and copy { }.
    @Test
    fun anyAndApiBuildAndCopy() {
        val any = any {
            typeUrl = "type.googleapis.com/quasavel.v1.Pii"
            value = ByteString.copyFromUtf8("payload")
        }
        val moved = any.copy { typeUrl = "type.googleapis.com/other" }
        assertEquals("payload", moved.value.toStringUtf8())
        // The original parses back with its own typeUrl, so the earlier copy did not change it.
        assertEquals("type.googleapis.com/quasavel.v1.Pii", Any.parseFrom(any.toByteArray()).typeUrl)

        val api = api {
            name = "quasavel.v1.Init"
            version = "1"
            methods += method { name = "Start" }
        }
        // sourceContext was never set on api, so the OrNull accessor gives null rather than a
        // default instance.
        assertNull(api.sourceContextOrNull)
        // The copy keeps the list of methods and the version that the builder set, as the next two
        // checks confirm.
        val withSource = api.copy { sourceContext = sourceContext { fileName = "init.proto" } }
        assertEquals("init.proto", withSource.sourceContextOrNull!!.fileName)
        assertEquals(listOf("Start"), withSource.methodsList.map { it.name })
        assertEquals("1", withSource.version)
    }
}
