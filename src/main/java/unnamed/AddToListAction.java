/*
 * Wraps a deferred append: invoke adds value to the target list and returns UnitValue.INSTANCE.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AddToListAction implements ObjectSupplier {
  public final int kind;
  public final List target;
  public final String value;

  public AddToListAction(int kind, String value, ArrayList target) {
    this.kind = kind;
    this.target = target;
    this.value = value;
  }

  @Override
  public Object invoke() {
    // Every kind takes the same append-and-return path, including values other than 0 and 1.
    switch (kind) {
      case 0:
        target.add(value);
        return UnitValue.INSTANCE;
      case 1:
        target.add(value);
        return UnitValue.INSTANCE;
      default:
        target.add(value);
        return UnitValue.INSTANCE;
    }
  }
}
