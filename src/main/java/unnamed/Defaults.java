/*
 * Exposes DefaultsCompanion.INSTANCE as a shared constant on the interface.
 */
package unnamed;

public interface Defaults {
  DefaultsCompanion defaultInstance =
      DefaultsCompanion.INSTANCE;
}
