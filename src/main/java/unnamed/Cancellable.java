/*
 * Interface with two no-argument methods, cancel and onFinished, for implementers to define.
 */
package unnamed;

public interface Cancellable {
    void cancel();
    void onFinished();
}
