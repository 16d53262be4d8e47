/*
 * Declares a disk store of resources addressed by string keys, with insert, read, check, touch,
 * size, remove, list, purge and clear operations and an external-storage flag. Insert throws
 * IOException, and most of the others throw FileUtils$CreateDirectoryException.
 */
package unnamed;

import com.facebook.common.file.FileUtils$CreateDirectoryException;

import java.io.IOException;
import java.util.Collection;

public interface DiskStorage {

    com.facebook.cache.disk.a insert(String key, WriterCallback callback) throws IOException;

    void clearAll();

    com.facebook.binaryresource.a getResource(String key, WriterCallback callback) throws FileUtils$CreateDirectoryException;

    boolean hasResource(String key, WriterCallback callback) throws FileUtils$CreateDirectoryException;

    boolean touchResource(Object target, String key) throws FileUtils$CreateDirectoryException;

    long getResourceSize(CacheKey cacheKey) throws FileUtils$CreateDirectoryException;

    Collection getEntries() throws FileUtils$CreateDirectoryException;

    void purge() throws FileUtils$CreateDirectoryException;

    boolean isExternal();

    long remove(String key) throws FileUtils$CreateDirectoryException;
}
