/*
 * Pairs a list of option strings with a Trie built from their encoded byte forms. The of factory
 * writes each string through a Buffer2, collects the resulting ByteStrings and builds the trie
 * from them in input order.
 */
package unnamed;

import java.io.IOException;

import okio.ByteString;

public final class StringOptions {
    public final String[] values;
    public final Trie trie;

    public StringOptions(String[] strings, Trie trie) {
        this.values = strings;
        this.trie = trie;
    }

    /**
     * Returns null after logging when an IOException arises while reading the buffer.
     */
    public static StringOptions of(String... options) {
        try {
            if (false) {
                throw (IOException) null;
            }
            ByteString[] result = new ByteString[options.length];
            Buffer2 buffer = new Buffer2();
            for (int i = 0; i < options.length; ++i) {
                Utf8Writer.writeString(buffer, options[i]);
                buffer.readByte();
                result[i] = buffer.readByteString(buffer.size);
            }
            // options is cloned, so later changes to the caller's array do not reach values.
            return new StringOptions(options.clone(), DeferredUtils.buildTrie(result));
        } catch (IOException e) {
            Logger3.error(e);
            return null;
        }
    }
}
