package com.elnonix.manga.util

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.elnonix.manga.R
import java.util.Locale
import java.util.regex.Pattern
import unnamed.AppContext

/**
 * The search screens' keyword highlighting: the matched parts of a title or author take the
 * keyword colour. TextUtil.java holds the same two forms (highlightKeyword, highlightWords); it
 * stays out of the build while its feedback-mail and link helpers lack their classes, so the
 * search screens reach these.
 */
object HighlightUtil {

    /**
     * Colours every case-insensitive occurrence of each word of [keyword] (split on spaces) in
     * [text]; [isLightBg] picks the keyword colour for a light or a dark page.
     */
    @JvmStatic
    fun highlight(text: String, keyword: String, isLightBg: Boolean): SpannableString =
        markWords(text, keyword, if (isLightBg) R.color.orange_fa8c else R.color.orange_ff74)
}

/**
 * Colours every case-insensitive occurrence of each word of [keyword] (split on single spaces),
 * as plain substrings with no whole-word check.
 */
fun String.highlightWords(keyword: String): SpannableString = markWords(this, keyword, R.color.orange_fa8c)

/**
 * Colours every case-insensitive occurrence of the trimmed [keyword] that stands as a whole word
 * (no letter or digit touching it); with none, the keyword's separate words are coloured instead.
 * A blank keyword or text gives the text unstyled.
 */
fun String.highlightKeyword(keyword: String): SpannableString {
    val spannable = SpannableString(this)
    if (keyword.isBlank() || isBlank()) return spannable
    val color = AppContext.getContext().getColor(R.color.orange_fa8c)
    val target = keyword.trim()
    var matched = mark(spannable, "(?<![\\p{L}\\p{N}])" + Pattern.quote(target) + "(?![\\p{L}\\p{N}])", color)
    if (!matched) {
        // "one-piece!" is tried as the words "one" and "piece".
        val words = target.split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
        if (words.isNotEmpty()) {
            val any = words.joinToString("|") { Pattern.quote(it) }
            matched = mark(spannable, "(?<![\\p{L}\\p{N}])(?:$any)(?![\\p{L}\\p{N}])", color)
        }
    }
    return spannable
}

private fun mark(spannable: SpannableString, regex: String, color: Int): Boolean {
    val matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(spannable.toString())
    var matched = false
    while (matcher.find()) {
        if (matcher.end() > matcher.start()) {
            spannable.setSpan(ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            matched = true
        }
    }
    return matched
}

private fun markWords(text: String, keyword: String, colorRes: Int): SpannableString {
    val spannable = SpannableString(text)
    // Case is ignored while matching on the original text itself, so the match does not depend
    // on the device language; offsets are clamped to the original text.
    for (word in keyword.split(" ")) {
        if (word.isEmpty()) continue
        val matcher = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE).matcher(text)
        while (matcher.find()) {
            val end = minOf(matcher.end(), text.length)
            if (end > matcher.start()) {
                val color = AppContext.getContext().getColor(colorRes)
                spannable.setSpan(ForegroundColorSpan(color), matcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    return spannable
}
