/*
 * Pairs an element object with an integer count, read through two getters.
 */
package unnamed;

public interface CountedElement {
    Object getElement();
    int getCount();
}
