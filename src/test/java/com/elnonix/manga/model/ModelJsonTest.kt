package com.elnonix.manga.model

import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.fromBaseConfigJson
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.parseGoogleDdl
import com.elnonix.manga.parsePushContent
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The models as the app reads the server's JSON, through their generated Moshi adapters. */
class ModelJsonTest {

    /** Start of the app: the server's base config (api/new/base/config). */
    @Test
    fun baseConfigFromServer() {
        val config = fromBaseConfigJson(
            """{"code":1000,"msg":"success","adPayCount":3,"isSEA":true,"isPay":true,"country":"TH",""" +
                """"resetTime":1718000000,"newField":{"a":[1,2]}}"""
        )
        assertEquals(3, config.adPayCount)
        assertTrue(config.isSEA)
        assertTrue(config.isPay)
        assertEquals("TH", config.country)
        assertEquals(1718000000L, config.resetTime)
        assertFalse(config.isNewDevice)
        assertTrue(config.isSuccess)
        assertEquals("success", config.msg)
    }

    /** The result-code rules of every API model (APIModel): absent code is success, nulls are errors. */
    @Test
    fun resultCodeAndNulls() {
        assertTrue(fromBaseConfigJson("{}").isSuccess)
        val refused = fromBaseConfigJson("""{"code":1012,"msg":"token invalid"}""")
        assertFalse(refused.isSuccess)
        assertEquals("token invalid", refused.msg)
        assertEquals("", refused.country)
        assertNull(fromBaseConfigJson("""{"msg":null}""").msg)
        assertThrows(JsonDataException::class.java) { fromBaseConfigJson("""{"code":null}""") }
        assertThrows(JsonDataException::class.java) { fromBaseConfigJson("""{"country":null}""") }
    }

    /** A push payload that the launch routing reads. */
    @Test
    fun pushContent() {
        val push = parsePushContent("""{"type":3,"val":"10086","analyticsLabel":"daily"}""")
        assertEquals(3, push.type)
        assertEquals("10086", push.`val`)
        assertEquals(-1, push.appType)
        assertEquals(57, push.sourceType)
        assertEquals(5, parsePushContent("{}").type)
    }

    /** The deferred deep link the server finds for a new install (api/new/adwords/getDDL). */
    @Test
    fun deferredDeepLink() {
        val ddl = parseGoogleDdl("""{"code":1000,"msg":"ok","deepLink":"https://example.test/comic/12"}""")
        assertEquals("https://example.test/comic/12", ddl.deepLink)
        assertTrue(ddl.isSuccess)
        assertEquals("", parseGoogleDdl("""{"code":1000}""").deepLink)
    }

    /** A shelf book: the update defaults the shelf rests on, and the book written back as JSON. */
    @Test
    fun shelfBookRoundTrip() {
        val adapter = GsonUtil.getMoshi().adapter(FavoriteComics::class.java)
        val book = adapter.fromJson(
            """{"mangaId":"m1","name":"Book","readSpeed":4,"chapterId":"c9","isTop":true,"isActivated":true}"""
        )!!
        assertEquals(99, book.updateState)
        assertTrue(book.updateIsIrregular)
        assertEquals("0", book.userId)
        val back = adapter.fromJson(adapter.toJson(book))!!
        assertEquals("m1", back.mangaId)
        assertEquals("c9", back.chapterId)
        assertEquals(4, back.readSpeed)
        assertTrue(back.isTop)
        assertTrue(back.isActivated)
        assertEquals(99, back.updateState)
    }
}
