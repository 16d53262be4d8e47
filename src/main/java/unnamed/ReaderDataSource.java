/*
 * Source interface that adds accessors for the reader configuration and reader theme to its two
 * parent interfaces.
 */
package unnamed;

public interface ReaderDataSource
extends BaseSource,
FieldReader {
    public ReaderConfig getReaderConfig();

    public ValueSerializable getReaderTheme();
}
