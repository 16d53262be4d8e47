/*
 * Flattens a tree of sequences into one plain string while recording a Formatter for each styled
 * range, then turns the string and formatters into a SpannableString passed to onRender on the UI
 * executor. renderSequence resets the shared text and formatters, then runs createContent and
 * updateSequence on the CPU executor. createContent recurses through nested sequences, appending
 * text and adding formatters whose offsets index into that string. An image given by URL first
 * gets a transparent placeholder. When its bitmap loads, the placeholder's formatter is swapped
 * out and updateSequence runs again, so onRender can be called more than once per render.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencerenderer

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.core.content.res.ResourcesCompat

import io.privonor.R
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.widget.notification.htmlparser.Sequence

/**
 *
 * Renders all [sequences] in background and then calls a callback
 *
 */
internal class SequenceRenderer(
    private val sequences: List<Sequence>,
    private val imageLoader: PrivonorImageLoader?,
    private val exec: JoExecutorScope,
    private val onRender: (SpannableString) -> Unit
) {

    /**
     * Plain characters gathered so far; every formatter offset indexes into this string.
     */
    private var text = ""
    /**
     * Mutated both during the first pass and later from image-load callbacks.
     */
    private val formatters = mutableListOf<Formatter>()
    /**
     * Reassigned on each update with a fresh SpannableString.
     */
    private lateinit var renderedSequence: SpannableString

    /**
     * Appends to text and formatters in document order, recursing into children before adding the
     * parent's formatter.
     */
    private fun createContent(activity: Activity, sequences: List<Sequence>) {
        sequences.forEach { sequence ->
            val start = text.length - 1
            // start is the length before this sequence minus one, so start + 1 is where its
            // content begins; e.g. with text "ab", a bold child "cd" gives text "abcd" and Bold(2,
            // 4).
            when (sequence) {
                is Sequence.Text ->
                    text += sequence.text

                is Sequence.Bold -> {
                    // Children are rendered first, so end covers all nested content and inner
                    // formatters come earlier in the list than the outer one.
                    createContent(activity, sequence.content.children)
                    val end = text.length
                    formatters.add(
                        Formatter.Bold(
                            start = start + 1, end = end
                        )
                    )
                }

                is Sequence.Color -> {
                    // The colour is stored even when null; updateSequence then skips it.
                    createContent(activity, sequence.content.children)
                    val end = text.length
                    formatters.add(
                        Formatter.Color(
                            start = start + 1, end = end, color = sequence.content.color
                        )
                    )
                }

                is Sequence.Image -> {
                    val mapperSequence = sequence.mapperSequence
                    // An image with neither a drawable nor a URL adds no text and no formatter.
                    if (mapperSequence.drawable != null || mapperSequence.url != null) {
                        // Seven placeholder characters that the image span draws over.
                        text += "%image%"
                        val end = text.length
                        mapperSequence.drawable?.let { drawable ->
                            val imageFormatter = Formatter.Image(
                                start = start + 1, end = end, drawable = drawable.apply {
                                    // The span draws using the drawable's bounds, so they are set
                                    // to the requested width and height; this mutates the supplied
                                    // drawable.
                                    setBounds(
                                        0, 0,
                                        mapperSequence.width, mapperSequence.height
                                    )
                                }
                            )
                            formatters.add(imageFormatter)
                        }
                        // A transparent drawable reserves width by height of space until the
                        // bitmap arrives.
                        mapperSequence.url?.let { url ->
                            val placeholder = ColorDrawable(
                                activity.resources.getColor(
                                    android.R.color.transparent
                                )
                            )
                            val imageFormatter = Formatter.Image(
                                start = start + 1,
                                end = end,
                                drawable = placeholder.apply {
                                    setBounds(
                                        0, 0,
                                        mapperSequence.width, mapperSequence.height
                                    )
                                }
                            )
                            formatters.add(imageFormatter)
                            // With no image loader the placeholder is never replaced.
                            imageLoader?.loadImage(
                                imageURL = url,
                                imageWidth = mapperSequence.width,
                                imageHeight = mapperSequence.height,
                                onSuccess = { bitmap ->
                                    exec.cpu {
                                        // Runs on the CPU executor and gives the bitmap the same
                                        // bounds as the placeholder.
                                        val drawable = BitmapDrawable(
                                            activity.resources, bitmap
                                        ).apply {
                                            setBounds(0,0,mapperSequence.width,mapperSequence.height)
                                        }
                                        // Removal matches by data-class equality, so the
                                        // placeholder formatter is dropped and the bitmap one
                                        // takes the same range.
                                        formatters.remove(imageFormatter)
                                        formatters.add(
                                            Formatter.Image(
                                                start = start + 1, end = end, drawable = drawable
                                            )
                                        )

                                        // Rebuilds the whole spannable from the current text and
                                        // formatters and calls onRender again.
                                        updateSequence(activity)
                                    }
                                }, onError = {
                                    // failures are ignored, the placeholder stays
                                },
                            )
                        }

                    }
                }

            }
        }
    }

    @Suppress("DEPRECATION")
    fun renderSequence(activity: Activity) {
        // All building happens on the CPU executor; only the callback goes to the UI executor.
        exec.cpu {
            // Resetting keeps a repeated render from appending to the previous text and spans.
            text = ""
            formatters.clear()
            createContent(activity, sequences)
            updateSequence(activity)
        }
    }

    private fun updateSequence(activity: Activity) {
        // Always builds a new SpannableString from text rather than editing the previous one.
        renderedSequence = SpannableString(text).also { spanned ->
            formatters.forEach { formatter ->
                when (formatter) {
                    is Formatter.Color -> {
                        // A null colour adds no span.
                        formatter.color?.let { color ->
                            spanned.setSpan(
                                /* what = */
                                ForegroundColorSpan(
                                    /* color = */
                                    color
                                ),
                                /* start = */
                                formatter.start,
                                /* end = */
                                formatter.end,
                                /* flags = */
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                    is Formatter.Bold -> {
                        // Bold uses the style of the bold font resource; if the font is not
                        // returned, the range gets no span.
                        ResourcesCompat.getFont(activity, R.font.bold)?.let {
                            spanned.setSpan(
                                /* what = */
                                StyleSpan(
                                    /* style = */
                                    it.style
                                ),
                                /* start = */
                                formatter.start,
                                /* end = */
                                formatter.end,
                                /* flags = */
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }

                    is Formatter.Image -> {
                        // Image spans use inclusive flags, while colour and bold spans are
                        // exclusive at both ends.
                        spanned.setSpan(
                            /* what = */
                            CenteredImageSpan(drawable = formatter.drawable),
                            /* start = */
                            formatter.start,
                            /* end = */
                            formatter.end,
                            /* flags = */
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                }
            }
        }

        // Passes the spannable just assigned to onRender on the UI executor.
        exec.ui {
            onRender(renderedSequence)
        }
    }

    companion object
}
