/*
 * Keeps one shared PageState, built once in a static initializer from five calls to the same
 * factory method.
 */
package unnamed;

public abstract class EmptyStates {
    public static final PageState empty;

    static {
        empty = new PageState(kotlin.collections.b.T(), kotlin.collections.b.T(), kotlin.collections.b.T(),
                kotlin.collections.b.T(), kotlin.collections.b.T());
    }
}
