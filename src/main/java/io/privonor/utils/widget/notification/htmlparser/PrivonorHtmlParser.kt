/*
 * Turns notification HTML into a tree of Sequence nodes and passes it to SequenceRenderer. One
 * Parser walks the string with a single cursor. parseChildren reads text and tags until it meets
 * the matching end tag, and recurses for each container tag, so nesting in the HTML becomes
 * nesting of Content children. Colours without a usable value fall back to the primary colour. An
 * image source becomes either a URL for later loading or a drawable looked up among the app's
 * resources.
 */
package io.privonor.utils.widget.notification.htmlparser

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import io.privonor.executor.JoExecutorScope
import io.privonor.utils.widget.notification.htmlparser.sequencerenderer.SequenceRenderer

/**
 * Turns the small HTML of notification messages into styled text. Understood: `<b>`/`<strong>`,
 * `<font color="#rrggbb">` and `<span style="color:#rrggbb">` (without a colour of their own they
 * take the primary colour), `<img src="…" width="…" height="…">` (an http(s) URL is loaded, any
 * other source names a drawable of the app; sizes in dp, 16 by default) and `<br>`; other tags
 * are dropped with their text kept, and the usual entities are decoded.
 */
internal object PrivonorHtmlParser {

    /** Parses [params] and renders the result in the background; [onRender] gets each rendering. */
    fun parseHtml(activity: Activity, exec: JoExecutorScope, params: PrivonorHtmlParserParams, onRender: (SpannableString) -> Unit) {
        // The whole message is parsed here, on the caller's thread, before the renderer is
        // created.
        val sequences = parse(activity, params.html, params.primaryColor)
        SequenceRenderer(sequences, params.imageLoader, exec, onRender).renderSequence(activity)
    }

    /**
     * A closing of null matches no end tag, so the top-level call reads to the end of the html and
     * drops every stray end tag.
     */
    fun parse(activity: Activity, html: String, primaryColor: Int?): List<Sequence> =
        Parser(activity, html, primaryColor).parseChildren(closing = null)

    /**
     * pos is the one cursor that all recursive parseChildren calls advance, and parse makes a new
     * Parser for each message.
     */
    private class Parser(private val activity: Activity, private val html: String, private val primaryColor: Int?) {
        private var pos = 0
        private val density = activity.resources.displayMetrics.density

        // Reads siblings from pos until the end tag named by closing, which is consumed, or until
        // the end of the string. For example, "a<b>c</b>d" gives Text("a"),
        // Bold(Content([Text("c")])) and Text("d").
        fun parseChildren(closing: String?): List<Sequence> {
            val out = mutableListOf<Sequence>()
            while (pos < html.length) {
                val lt = html.indexOf('<', pos)
                if (lt < 0 || lt > pos) {
                    val end = if (lt < 0) html.length else lt
                    out += Sequence.Text(decode(html.substring(pos, end)))
                    pos = end
                    continue
                }
                val gt = html.indexOf('>', lt)
                // A '<' with no later '>' is kept as literal text together with the rest of the
                // string.
                if (gt < 0) {
                    out += Sequence.Text(decode(html.substring(lt)))
                    pos = html.length
                    continue
                }
                val tag = html.substring(lt + 1, gt).trim()
                pos = gt + 1
                if (tag.startsWith("/")) {
                    // A closing tag ends the element being read; a stray one is dropped.
                    if (tag.substring(1).trim().equals(closing, ignoreCase = true)) return out
                    continue
                }
                // A trailing '/' gives a container tag empty content instead of reading ahead, so
                // <b/> never swallows the text that follows it.
                val selfClosing = tag.endsWith("/")
                // The name is the first word, lowercased, so <B> and <b class="x"> both match "b",
                // and "br/" becomes "br".
                val name = tag.trimEnd('/').split(Regex("\\s+"), limit = 2)[0].lowercase()
                val attributes = attributes(tag)
                // For span, the colour is the style's color: declaration up to ';', and an empty
                // one becomes null. Unknown tags are flattened: their children join this list
                // directly.
                when (name) {
                    "br" -> out += Sequence.Text("\n")
                    "img" -> image(attributes)?.let { out += it }
                    "b", "strong" -> out += Sequence.Bold(Sequence.Content(children(name, selfClosing)))
                    "font" -> out += Sequence.Color(Sequence.Content(children(name, selfClosing), color(attributes["color"])))
                    "span" -> out += Sequence.Color(Sequence.Content(children(name, selfClosing),
                        color(attributes["style"]?.substringAfter("color:", "")?.substringBefore(';')?.trim()?.ifEmpty { null })))
                    else -> if (!selfClosing) out += children(name, false)
                }
            }
            // Reached only at the end of the string, so an element whose end tag is missing closes
            // here.
            return out
        }

        private fun children(name: String, selfClosing: Boolean) = if (selfClosing) emptyList() else parseChildren(name)

        // A missing or unparsable colour gives primaryColor, which may itself be null.
        private fun color(value: String?): Int? =
            if (value == null) primaryColor else try {
                Color.parseColor(value)
            } catch (_: IllegalArgumentException) {
                primaryColor
            }

        // Returns null, which drops the tag, when src is blank or names no drawable of this app.
        private fun image(attributes: Map<String, String>): Sequence.Image? {
            val src = attributes["src"]?.takeIf { it.isNotBlank() } ?: return null
            val width = px(attributes["width"])
            val height = px(attributes["height"])
            if (src.startsWith("http://") || src.startsWith("https://")) {
                return Sequence.Image(Sequence.ImageMapper(null, src, width, height))
            }
            // getIdentifier returns 0 when no drawable has that name.
            val res = activity.resources.getIdentifier(src, "drawable", activity.packageName)
            val drawable = if (res == 0) null else activity.getDrawable(res)
            return drawable?.let { Sequence.Image(Sequence.ImageMapper(it, null, width, height)) }
        }

        // A missing or non-numeric size counts as 16. A "px" suffix is stripped but still scaled,
        // e.g. "10px" at density 2 gives 20 pixels.
        private fun px(dp: String?): Int = ((dp?.trim()?.removeSuffix("px")?.toFloatOrNull() ?: 16f) * density).toInt()

        // Group 2 holds a double-quoted value and group 3 a single-quoted one. Names are
        // lowercased, and with a repeated name the last value wins.
        private fun attributes(tag: String): Map<String, String> =
            ATTRIBUTE.findAll(tag).associate { it.groupValues[1].lowercase() to decode(it.groupValues[2].ifEmpty { it.groupValues[3] }) }

        // &amp; is replaced last so that "&amp;lt;" decodes to "&lt;" and not to "<".
        private fun decode(text: String): String = text
            .replace("&nbsp;", "\u00a0")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
            .replace("&#39;", "'")
            .replace("&amp;", "&")
    }

    /**
     * Unquoted attribute values don't match, so they are ignored.
     */
    private val ATTRIBUTE = Regex("""([a-zA-Z-]+)\s*=\s*(?:"([^"]*)"|'([^']*)')""")
}
