package app.lib.base.model.task;

import java.util.Objects;

/**
 * One book of the share task (api/v7/excitation/share/bookList "likeList"/"list", or a book of the
 * user's shelf): its id, name and cover. Two items of the same book are equal, so a list of them
 * can drop repeats.
 */
public class DetailItem {
    private String bookId;
    private String name;
    private String cover;

    public DetailItem(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DetailItem && Objects.equals(bookId, ((DetailItem) o).bookId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(bookId);
    }
}
