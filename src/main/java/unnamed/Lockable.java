/*
 * Contract for objects that can be locked and later unlocked.
 */
package unnamed;

public interface Lockable {

    void lock();

    void unlock();

}
