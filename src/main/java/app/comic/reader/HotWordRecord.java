package app.comic.reader;

/** One search hot word of the server config, for one content language. */
public class HotWordRecord {
    public String name;
    public String linkContent;
    public int language;
    public int sex;
}
