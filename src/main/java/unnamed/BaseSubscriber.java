/*
 * Abstract base that implements MeasurementApi and adds no members.
 */
package unnamed;

public abstract class BaseSubscriber implements MeasurementApi {
}
