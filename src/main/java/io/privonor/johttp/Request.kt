/*
 * Models immutable HTTP requests for four methods as a sealed hierarchy, built through mutable
 * builders that the companion functions create. A call takes a String or a Url, turns a String
 * into a Url, and runs the caller's block with a fresh builder as receiver. The builder's build()
 * then copies its headers and fills a data class. POST and PUT carry a Body chosen through a
 * shared BodyBuilder, which defaults to Empty. The JSON helpers set the body before running the
 * caller's block, so that block can still replace it.
 */
package io.privonor.johttp

import io.privonor.utils.Time
import java.nio.charset.Charset
import java.util.LinkedHashMap
import unnamed.CharsetDefaults

/**
 * Being sealed, a when over Request can cover Get, Post, Put and Delete exhaustively. WithBody
 * lets a consumer reach the body of Post and Put with a single type check.
 */
sealed class Request {

    enum class Method {
        GET,
        POST,
        PUT,
        DELETE
    }

    abstract val method: Method
    abstract val url: Url
    abstract val headers: Map<String, String>

    /**
     * Null when the builder's timeout field was left unset.
     */
    abstract val connectTimeout: Time?
    abstract val readTimeout: Time?
    abstract val charset: Charset

    sealed class WithBody : Request() {
        abstract val body: Request.Body
    }

    /**
     * The internal constructor means code outside this module gets instances only through the
     * builders. The method is declared in the class body, so it is left out of the generated
     * equals, hashCode and copy.
     */
    data class Get internal constructor(override val url: Url,
                                        override val headers: Map<String, String>,
                                        override val connectTimeout: Time?,
                                        override val readTimeout: Time?,
                                        override val charset: Charset): Request() {
        override val method = Method.GET
    }

    data class Post internal constructor(override val url: Url,
                                         override val headers: Map<String, String>,
                                         override val connectTimeout: Time?,
                                         override val readTimeout: Time?,
                                         override val charset: Charset,
                                         override val body: Request.Body): WithBody() {
        override val method = Method.POST
    }

    data class Put internal constructor(override val url: Url,
                                        override val headers: Map<String, String>,
                                        override val connectTimeout: Time?,
                                        override val readTimeout: Time?,
                                        override val charset: Charset,
                                        override val body: Request.Body): WithBody() {
        override val method = Method.PUT
    }

    data class Delete internal constructor(override val url: Url,
                                           override val headers: Map<String, String>,
                                           override val connectTimeout: Time?,
                                           override val readTimeout: Time?,
                                           override val charset: Charset): Request() {
        override val method = Method.DELETE
    }

    sealed interface Body {
        /**
         * Bytes is a plain class, so two instances holding identical bytes are not equal. A Post
         * or Put holding them compares unequal too.
         */
        class Bytes(val bytes: ByteArray, val contentType: String? = null): Body
        /**
         * The Class is carried explicitly because B is erased at runtime; the reified json
         * overload fills it from the call site.
         */
        data class Json<B: Any>(val value: B, val type: Class<B>): Body
        data object Empty: Body
    }

    class BodyBuilder {
        /**
         * Each selection replaces the previous one, so the last call wins. A body block that
         * selects nothing leaves Empty.
         */
        private var body: Request.Body = Request.Body.Empty

        fun bytes(bytes: ByteArray, contentType: String? = null): BodyBuilder = apply { body = Body.Bytes(bytes, contentType) }
        fun empty(): BodyBuilder = apply { body = Body.Empty }

        fun <B: Any> json(value: B, type: Class<B>) = apply { body = Body.Json(value, type) }
        /**
         * B is the static type at the call site, so json(listOf(1)) records java.util.List rather
         * than the runtime list class.
         */
        inline fun <reified B: Any> json(value: B) = json(value, B::class.java)

        internal fun build() = body
    }

    class GetBuilder constructor(private val url: Url) {
        /**
         * Insertion order is kept, and setting an existing name overwrites its value in its
         * original position. Keys are case-sensitive, so "Accept" and "accept" stay separate
         * entries.
         */
        private val headers = LinkedHashMap<String, String>()
        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = CharsetDefaults.DEFAULT

        fun header(name: String, value: String) = apply { headers[name] = value }
        fun headers(map: Map<String, String>) = apply { headers.putAll(map) }

        /**
         * toMap copies the headers, so later changes to this builder do not reach an already built
         * request.
         */
        fun build() = Get(url, headers.toMap(), connectTimeout, readTimeout, charset)
    }

    class PostBuilder constructor(private val url: Url) {
        private val headers = LinkedHashMap<String, String>()
        private val bodyBuilder = BodyBuilder()
        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = CharsetDefaults.DEFAULT

        fun header(name: String, value: String) = apply { headers[name] = value }
        fun headers(map: Map<String, String>) = apply { headers.putAll(map) }
        /**
         * Every call runs against the same BodyBuilder, so a second body block overrides choices
         * made by the first.
         */
        fun body(block: BodyBuilder.() -> Unit) = apply { block.invoke(bodyBuilder) }

        fun build() = Post(url, headers.toMap(), connectTimeout, readTimeout, charset, bodyBuilder.build())
    }

    class PutBuilder constructor(private val url: Url) {
        private val headers = LinkedHashMap<String, String>()
        private val bodyBuilder = BodyBuilder()
        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = CharsetDefaults.DEFAULT

        fun header(name: String, value: String) = apply { headers[name] = value }
        fun headers(map: Map<String, String>) = apply { headers.putAll(map) }
        fun body(block: BodyBuilder.() -> Unit) = apply { block.invoke(bodyBuilder) }

        fun build() = Put(url, headers.toMap(), connectTimeout, readTimeout, charset, bodyBuilder.build())
    }

    class DeleteBuilder constructor(private val url: Url) {
        private val headers = LinkedHashMap<String, String>()
        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = CharsetDefaults.DEFAULT

        fun header(name: String, value: String) = apply { headers[name] = value }
        fun headers(map: Map<String, String>) = apply { headers.putAll(map) }

        fun build() = Delete(url, headers.toMap(), connectTimeout, readTimeout, charset)
    }

    companion object {
        fun get(url: String, block: GetBuilder.() -> Unit = {}) = get(stringToUrl(url), block)
        fun post(url: String, block: PostBuilder.() -> Unit = {}) = post(stringToUrl(url), block)
        /**
         * The block must be noinline because it is handed on to the Url overload, whose parameter
         * is itself noinline.
         */
        inline fun<reified B : Any> postJson(url: String, body: B, noinline block: PostBuilder.() -> Unit = {}) = postJson(stringToUrl(url), body, block)
        fun put(url: String, block: PutBuilder.() -> Unit = {}) = put(stringToUrl(url), block)
        inline fun<reified B : Any> putJson(url: String, body: B, noinline block: PutBuilder.() -> Unit = {}) = putJson(stringToUrl(url), body, block)
        fun delete(url: String, block: DeleteBuilder.() -> Unit = {}) = delete(stringToUrl(url), block)

        // Absolute URLs become the base, anything else is treated as a path
        fun stringToUrl(url: String) =
            if (url.startsWith("http://") || url.startsWith("https://")) Url { withBase(url) } else Url { withPath(url) }

        /**
         * Fields the block does not touch keep their defaults: no headers, null timeouts and
         * CharsetDefaults.DEFAULT.
         */
        fun get(url: Url, block: GetBuilder.() -> Unit = {}) = GetBuilder(url).apply(block).build()
        fun post(url: Url, block: PostBuilder.() -> Unit = {}) = PostBuilder(url).apply(block).build()
        /**
         * The JSON body is set before block() runs, so postJson(url, user) { body { empty() } }
         * ends with Body.Empty. The block is captured in a lambda passed to the non-inline post,
         * which is why it is noinline.
         */
        inline fun<reified B : Any> postJson(url: Url, body: B, noinline block: PostBuilder.() -> Unit = {}) = post(url) {
            body { json(body) }
            block()
        }
        fun put(url: Url, block: PutBuilder.() -> Unit = {}) = PutBuilder(url).apply(block).build()
        inline fun<reified B : Any> putJson(url: Url, body: B, noinline block: PutBuilder.() -> Unit = {}) = put(url) {
            body { json(body) }
            block()
        }
        fun delete(url: Url, block: DeleteBuilder.() -> Unit = {}) = DeleteBuilder(url).apply(block).build()
    }
}
