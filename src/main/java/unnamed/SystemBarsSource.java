/*
 * Interface extending SourceHandle with an active flag and a Source getter.
 */
package unnamed;

public interface SystemBarsSource extends SourceHandle {
  public abstract boolean isActive();
  public abstract Source getSource();
}
