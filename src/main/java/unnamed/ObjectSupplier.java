/*
 * A Kotlin function type that takes no arguments and returns an Object.
 */
package unnamed;

public interface ObjectSupplier extends kotlin.Function {
    Object invoke();
}
