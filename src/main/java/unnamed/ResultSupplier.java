/*
 * Single-method interface through which callers obtain a ResultValue.
 */
package unnamed;

public interface ResultSupplier {
    ResultValue getResult();
}
