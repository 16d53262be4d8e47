package app.comic.reader.base.net.model;

/**
 * The start data of api/new/base/init as WorkerService (work type 258) reads it. Plain public
 * fields: the app's Moshi reads them by reflection.
 */
public class InitInfo {
    /** The image hosts, kept as JSON under "img_host". */
    public Object imgHost;
    public NovelHost novelHost;
    /** The operations splash ("begin page"); absent when none is to be shown. */
    public BeginPage beginPage;
    /** The server config version; a different stored one makes the config be fetched again. */
    public int version;
    public ShowCPM showCPM;

    public static class NovelHost {
        public String img;
        public java.util.List<String> txt;
    }

    public static class BeginPage {
        public String id;
        public String cover;
        public int type;
        public String linkContent;
    }

    /** The CPM ad popup: shown when state is true; cover is its picture. */
    public static class ShowCPM {
        public boolean state;
        public String id;
        public String cover;
    }
}
