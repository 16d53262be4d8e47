package unnamed;

/**
 * Holds the state of a balanced tree builder ({@link #insert}) and of a grid of
 * {@link ByteWriter} rows ({@link #current}, {@link #expandBuffer}).
 */
public final class TileGrid {
    /**
     * head is a ByteWriter[] of rows for the grid methods but the top TreeNode for insert, so one
     * instance serves only one of these uses.
     */
    public Object head;
    public int bits;
    public int splits;
    public int remaining;


    public ByteWriter current() {
        return  ((ByteWriter[]) head)[remaining];
    }

    /**
     * Repeats each row {@code yScale} times and each byte {@code xScale} times,
     * with the rows in reverse order.
     */
    public byte [][] expandBuffer(int xScale, int yScale) {
        // Gives splits*yScale rows, e.g. 2 rows at yScale 3 give 6. Each row's length comes from
        // its buffer times xScale, not from bits.
        int w = splits * yScale;
        int h = this.bits * xScale;

        byte [][] cache = new byte[w][h];

        for (int y = 0; y < w; y++) {
            byte[] arr = ((ByteWriter[]) head)[y / yScale].buffer;
            int rowLength = arr.length * xScale;
            byte[] tmp = new byte[rowLength];
            for (int x = 0; x < rowLength; x++) {
                tmp[x] = arr[x / xScale];
            }
            // Rows are reversed, so source row 0 fills the last yScale output rows.
            cache[w - y - 1] = tmp;
        }

        return cache;
    }

    /**
     * Pushes the given node onto the stack and links up completed subtrees.
     * <p>
     * <p><b><i>Note:</i> The node's links and height are reset in place.</b>
     */
    public void insert(TreeNode vertex) {
        vertex.right = null;
        vertex.parent = null;
        vertex.left = null;
        vertex.height = 1;

        // While remaining is positive, an even bits count skips a slot, using one of remaining and
        // counting a split.
        if (remaining > 0 && (bits & 0x01) == 0) {
            bits = bits + 1;
            remaining = remaining - 1;
            splits = splits + 1;
        }

        vertex.parent = (TreeNode) head;
        head = vertex;

        int val = ++bits;

        if (remaining > 0 && (val & 0x01) == 0) {
            bits = val + 1;
            remaining = remaining - 1;
            splits = splits + 1;
        }

        // Runs once per trailing pair of set bits. bits 7 (0b111) runs for size 4 and 8 and stops
        // at 16.
        for (int size = 4; (bits & (size - 1)) == (size - 1); size *= 2) {
            // Middle node takes the one below as left and head as right; height is one more than
            // head's.
            if (splits == 0) {

                // The middle node becomes the parent of the nodes on either side of it.
                TreeNode vertex1 = (TreeNode) head;
                TreeNode parent = vertex1.parent;
                TreeNode knightVertex = parent.parent;
                parent.parent = knightVertex.parent;
                head = parent;
                parent.left = knightVertex;
                parent.right = vertex1;
                parent.height = vertex1.height + 1;
                knightVertex.parent = parent;

                vertex1.parent = parent;
            } else if (splits == 1) {
                // Only a right child is linked to the node below it.
                TreeNode vertex1 = (TreeNode) head;
                TreeNode parent = vertex1.parent;

                head = parent;

                parent.right = vertex1;
                parent.height = vertex1.height + 1;

                vertex1.parent = parent;

                splits = 0;
            } else if (splits == 2) {
                splits = 0;
            }
        }
    }
}
