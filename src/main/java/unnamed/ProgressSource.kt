package unnamed

import com.elnonix.manga.download.ChapterTask
import java.io.IOException
import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * The body of one page of [task] ([pageIndex]; [totalSize] bytes, -1 unknown) as it is read: it
 * counts the bytes and stops the read once the task is stopped (paused, cancelled, or the language
 * changed), so a stopped chapter does not finish the page it was saving.
 */
class ProgressSource(
    source: Source,
    private val task: ChapterTask,
    private val pageIndex: Int,
    private val totalSize: Long
) : ForwardingSource(source) {

    var bytesRead = 0L
        private set

    override fun read(sink: Buffer, byteCount: Long): Long {
        if (task.isStopped()) throw IOException("Canceled: page $pageIndex of chapter ${task.chapterIndex}")
        val read = super.read(sink, byteCount)
        if (read > 0) bytesRead += read
        return read
    }
}
