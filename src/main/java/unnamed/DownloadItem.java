package unnamed;

import com.elnonix.manga.model.download.BookDetail;

import java.util.ArrayList;
import java.util.List;

public final class DownloadItem {
    public BookDetail bookDetail;
    public boolean downloaded;
    public ArrayList items;
    public List images;
    public int chapterId;
    public String title;
    public int count;

    /**
     * count is set only here, and the other constructors leave it 0. The no-argument constructor
     * also leaves items, images and title null.
     */
    public DownloadItem(int i, String str, int i2) {
        str.getClass();
        this.items = new ArrayList();
        this.images = new ArrayList();
        this.chapterId = i;
        this.title = str;
        this.count = i2;
    }

    public DownloadItem(int i, String str) {
        str.getClass();
        this.items = new ArrayList();
        this.images = new ArrayList();
        this.chapterId = i;
        this.title = str;
    }

    public DownloadItem() {
    }
}
