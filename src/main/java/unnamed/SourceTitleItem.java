/*
 * Captures the source's title once at construction; getTitle returns that stored string without
 * asking the source again.
 */
package unnamed;

public final class SourceTitleItem extends ContinuationResumer {
    public final TitleSource source;
    public final String title;

    @Override
    public String getTitle() {
        return this.title;
    }

    public SourceTitleItem(TitleSource source) {
        this.source = source;
        this.title = source.getTitle();
    }
}
