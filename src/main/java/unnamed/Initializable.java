package unnamed;

/**
 * Lets callers check that setup has finished before relying on an instance.
 */
public interface Initializable {
  /**
   * Returns whether initialization has completed.
   */
  public boolean isInitialized();
}
