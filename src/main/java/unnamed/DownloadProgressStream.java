/*
 * Wraps a source so that each read also updates a chapter download's progress. Bytes read are
 * counted per stream. This stream's fraction is stored under its index in the task's shared map
 * only when it grows. The task's overall progress is then recomputed from the whole map on every
 * read.
 */
package unnamed;

import com.elnonix.manga.comics_reader.ModelReader;
import com.elnonix.manga.download.ChapterTask;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;

public final class DownloadProgressStream extends DelegatingSource {

    public final ChapterTask task;
    /**
     * Key of this stream's entry in the task's pendingWrites map.
     */
    public final int index;
    /**
     * Expected length; a value of zero or less keeps this stream's fraction at 0.
     */
    public final long totalBytes;
    public long bytesRead;

    public DownloadProgressStream(DataSource delegate, ChapterTask task, int index, long totalBytes) {
        super((Source) delegate);
        this.task = task;
        this.index = index;
        this.totalBytes = totalBytes;
    }

    @Override
    public final long read(DataBuffer sink, long byteCount) {
        sink.getClass();
        long readCount = super.read(sink, byteCount);
        // -1 marks the end of input and is returned without touching progress.
        if (readCount != -1) {
            this.bytesRead += readCount;
            ChapterTask chapterTask = this.task;
            ConcurrentHashMap map = chapterTask.pendingWrites;
            // A stopped task gets no more progress updates, though bytes are still counted.
            if (!chapterTask.isStopped()) {
                // For example, 300 of 1200 bytes gives 0.25; the value is clamped to 1 when more
                // bytes arrive than expected.
                float progress = this.totalBytes > 0 ? MathUtil.coerceIn(((float) this.bytesRead) / this.totalBytes, 0.0f, 1.0f) : 0.0f;
                Float previous = (Float) map.get(Integer.valueOf(this.index));
                // Progress for a key only moves forward, so a smaller later value never lowers it.
                if (progress > (previous != null ? previous.floatValue() : 0.0f)) {
                    map.put(Integer.valueOf(this.index), Float.valueOf(progress));
                }
                ModelReader modelReader = chapterTask.reader;
                List pages;
                // With no reader or page list the divisor is 1, and an empty list is raised to 1,
                // so the division never uses zero.
                int size = (modelReader == null || (pages = modelReader.pages) == null) ? 1 : pages.size();
                if (size < 1) {
                    size = 1;
                }
                // Overall progress is the per-page progress summed and divided by the page count.
                float total = 0.0f;
                for (Number number : (Iterable<Number>) map.values()) {
                    total += number.floatValue();
                }
                // For example, entries 0.5 and 1.0 with 4 pages give 1.5 / 4 = 0.375.
                chapterTask.updateProgress(false, chapterTask.completedCount.get(), MathUtil.coerceIn(total / size, 0.0f, 1.0f), size);
            }
        }
        return readCount;
    }
}
