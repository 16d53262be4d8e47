/*
 * A trie node whose children sit in a SparseArray keyed by ints read from a TextFilterResult.
 */
package unnamed;

import android.util.SparseArray;

public final class KeyTrieNode {
    public TextFilterResult value;
    public final SparseArray children;

    public KeyTrieNode(int capacity) {
        this.children = new SparseArray<>(capacity);
    }

    public final void insert(TextFilterResult result, int index, int length) {
        SparseArray sparseArray = this.children;

        int key = result.keyAt(index);
        KeyTrieNode childNode = null;
        if (sparseArray != null) {
            childNode = (KeyTrieNode) sparseArray.get(key);
        }

        if (childNode == null) {
            childNode = new KeyTrieNode(1);
            sparseArray.put(result.keyAt(index), childNode);
        }

        // Example: index 0 and length 2 follow the keys at positions 0, 1 and 2, so the result is
        // stored three levels down. Missing children are created with capacity 1.
        if (length > index) {
            childNode.insert(result, index + 1, length);
        } else {
            childNode.value = result;
        }

    }
}
