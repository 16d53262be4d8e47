package app.comic.reader.data;

/** A book of the current issue, for one content language. */
public class HomeBookRecord {
    public long bookId;
    public int language;
}
