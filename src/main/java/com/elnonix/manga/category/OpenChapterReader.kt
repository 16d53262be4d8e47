/*
 * Opens the reader for a comic at the chapter stored in its reading history, or at "0" when it has
 * none. The database read runs on the IO dispatcher, and the launch then runs back on the caller's
 * context. launchChapterReader wraps this in the fragment's lifecycle scope, so the work is
 * cancelled along with that scope.
 */
package com.elnonix.manga.category

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.beldelio.eventlog.EventLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import unnamed.ReaderLauncher

internal suspend fun openChapterReader(
    context: Context,
    item: String,
    event: EventLog,
) {
    // Starts at 1; fetchChapterId leaves it unchanged, so 1 is always passed.
    val index = Ref.IntRef().apply {
        element = 1
    }
    val chapterId = withContext(Dispatchers.IO) {
        fetchChapterId(item, index)
    }
    ReaderLauncher.start(
        context,
        item,
        index.element,
        chapterId,
        mdl = event.mdl,
        dataType = event.et
    )
}

/**
 * Starts [openChapterReader] on the fragment's lifecycle scope, for the Java click listeners.
 */
fun Fragment.launchChapterReader(context: Context, item: String, event: EventLog): Job =
    lifecycleScope.launch {
        openChapterReader(context, item, event)
    }
