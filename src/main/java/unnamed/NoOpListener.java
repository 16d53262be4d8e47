/*
 * An empty Defaults implementation, so any behaviour it has comes from that interface.
 */
package unnamed;

public final class NoOpListener implements Defaults {}
