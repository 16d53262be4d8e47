/*
 * ValueFactory that returns a new IntValue holding its fixed int on every create call. Factories
 * holding the same int are equal and share that int as their hash.
 */
package unnamed;

public final class IntValueFactory extends ValueFactory {
  public final int value;

  public IntValueFactory(int value) {
    this.value = value;
  }

  @Override
  public final Object create() {
    return new IntValue(value);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof IntValueFactory)) {
      return false;
    }
    IntValueFactory that = (IntValueFactory) o;
    return this.value == that.value;
  }

  @Override
  public final int hashCode() {
    return value;
  }
}
