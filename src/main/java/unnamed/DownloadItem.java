/*
 * Mutable record of one chapter's download: id, title, count, item and image lists, a downloaded
 * flag and book details. The two constructors reject a null title and start both lists empty. The
 * no-argument constructor leaves the lists null.
 */
package unnamed;

import com.elnonix.manga.model.download.BookDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DownloadItem {
    public BookDetail bookDetail;
    public boolean downloaded;
    public ArrayList items;
    public List images;
    public int chapterId;
    public String title;
    public int count;

    public DownloadItem(int chapterId, String title, int count) {
        Objects.requireNonNull(title);
        this.items = new ArrayList();
        this.images = new ArrayList();
        this.chapterId = chapterId;
        this.title = title;
        this.count = count;
    }

    public DownloadItem(int chapterId, String title) {
        Objects.requireNonNull(title);
        this.items = new ArrayList();
        this.images = new ArrayList();
        this.chapterId = chapterId;
        this.title = title;
    }

    public DownloadItem() {
    }
}
