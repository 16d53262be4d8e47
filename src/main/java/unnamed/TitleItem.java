/*
 * WorkSpecScheduler subclass that copies its source's title once at construction and returns that
 * copy from getTitle.
 */
package unnamed;

public final class TitleItem extends WorkSpecScheduler {

    public final TitleSource source;

    public final String title;

    public TitleItem(TitleSource source) {
        this.source = source;
        this.title = source.getTitle();
    }

    @Override
    public final String getTitle() {
        return this.title;
    }
}
