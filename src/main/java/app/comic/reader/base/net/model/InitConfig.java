package app.comic.reader.base.net.model;

import java.util.List;

/** The server config of api/base/v2/init (WorkerService.fetchInitConfig). */
public class InitConfig {
    public int version;
    public Object countryList;
    public Notice notice;
    public List<HotWord> allHotWord;
    /** Book ids of the current issue. */
    public List<Long> issue;

    public static class Notice {
        /** The answer codes that count as a services exception. */
        public Object codes;
    }

    public static class HotWord {
        public String name;
        public String linkContent;
        public int sex;
    }
}
