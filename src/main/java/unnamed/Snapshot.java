/*
 * Snapshot exposing a data source and state, and able to copy itself.
 */
package unnamed;

public interface Snapshot extends BaseSnapshot {
    AnnotatedTypeBase getDataSource();

    Snapshot copy();

    ParameterizedMember2 getState();
}
