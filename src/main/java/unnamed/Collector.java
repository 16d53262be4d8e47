/*
 * Declares collect, which takes an emit target and a continuation callback and returns an object.
 */
package unnamed;

public interface Collector {
    public Object collect(EmitTarget target, ResumeCallback continuation);
}
