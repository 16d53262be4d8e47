/*
 * Declares an offset getter, a boolean-returning scroll callback and a reset.
 */
package unnamed;

public interface ScrollHandler {
    float getOffset();

    boolean onScroll(float f);

    void reset();
}
