/*
 * Iterates one directory level: next returns each entry from root.listFiles(), then root itself,
 * then null from that point on.
 */
package unnamed;

import java.io.File;

public final class FileTreeIterator extends FileIteratorBase {

    public boolean rootVisited;
    public File[] children;
    public int childIndex;
    public boolean childrenListed;


    public FileTreeIterator(File root) {
        super(root);
    }

    @Override
    public final File next() {
        File next;

        // The directory is listed once; a null listing marks it as listed, so next goes straight
        // to root.
        if (!childrenListed && children == null) {
            children = root.listFiles();
            if (children == null) childrenListed = true;
        }

        if (children != null && childIndex < children.length) {
            next = children[childIndex++];
            return next;
        }

        // the root itself comes after its children
        if (!rootVisited) {
            rootVisited = true;
            return root;
        }

        return null;
    }

}
