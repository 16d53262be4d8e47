/*
 * Interface with a single no-argument method, pcc, that returns an Object.
 */
package unnamed;

public interface PayloadProvider {
    Object pcc();
}
