/*
 * Iterates the lines of the BufferedReader held in a ReaderHolder3, reading one line ahead.
 * hasNext reads and buffers a line only when none is pending, and next hands that line out and
 * clears the buffer, so repeated hasNext calls never skip a line. Once readLine returns null the
 * end flag stops any further reads, and remove always throws.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;

public final class LineReaderIterator implements Iterator, IteratorMarker {
    public boolean endOfInput;
    public String nextLine;
    public final ReaderHolder3 reader;

    public LineReaderIterator(ReaderHolder3 reader) {
        this.reader = reader;
    }

    @Override
    public final boolean hasNext() {
        String readLine;
        // Reading happens only when no line is waiting and the end has not been seen, so after the
        // end the reader is never touched again.
        if (this.nextLine == null && !this.endOfInput) {
            ReaderHolder3 readerHolder3 = this.reader;
            BufferedReader bufferedReader = (BufferedReader) readerHolder3.source;
            try {
                readLine = bufferedReader.readLine();
            } catch (IOException e) {
                // The IOException is rethrown as itself, without a wrapper, even though hasNext
                // declares no checked exception.
                throw sneakyThrow(e);
            }
            this.nextLine = readLine;
            if (readLine == null) {
                this.endOfInput = true;
            }
        }
        return this.nextLine != null;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            String str = this.nextLine;
            // Clearing the buffer is what lets the next hasNext call read a fresh line.
            this.nextLine = null;
            return str;
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
