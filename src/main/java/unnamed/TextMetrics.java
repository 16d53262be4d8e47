/*
 * Immutable value pairing a string with a width and a height, all set once in the constructor.
 */
package unnamed;

public final class TextMetrics {

    public final String text;

    public final float width;

    public final float height;

    public TextMetrics(String text, float width, float height) {
        this.text = text;
        this.width = width;
        this.height = height;
    }
}
