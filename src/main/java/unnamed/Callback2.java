/*
 * Single-method callback that receives an AnalyticsReceiver.
 */
package unnamed;

public interface Callback2 {
    void accept(AnalyticsReceiver analyticsManager);
}
