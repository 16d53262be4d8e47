/*
 * Walks a KeyTrieNode tree while reading a sequence, keeping the current node, a count, a position
 * and a pending selector; reset returns to the root node.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiSequenceReader {
    public final KeyTrieNode source;
    public KeyTrieNode current;
    public int count;
    public int pendingSelector;
    public KeyTrieNode lastResult;

    public int position = 1;

    public EmojiSequenceReader(KeyTrieNode node) {
        this.source = node;
        this.current = node;
    }

    public final void reset() {
        this.current = source;
        this.count = 0;
        this.position = 1;
    }

    public final boolean hasVariationSelector() {
        MapBuilderIterator item = current.value.getBuffer();
        // The short read at offset 6 gives a position in the buffer; zero means there is none to
        // read.
        int position = item.readShortAt(6);
        if (position != 0) {
            // A non-zero byte at that position counts as a selector.
            if (((ByteBuffer) item.map).get(position + item.index) != 0) {
                return true;
            }
        }
        // 65039 is U+FE0F, the emoji presentation selector
        return pendingSelector == 65039;
    }
}
