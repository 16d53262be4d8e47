/*
 * A Runnable that passes a stored function name and parameter map to a TJAdUnitJSBridge when run,
 * with mode choosing which bridge method receives them.
 */
package unnamed;

import com.tapjoy.TJAdUnitJSBridge;

import java.util.HashMap;

public final class BridgeCallTask
  implements Runnable
{
  public final int mode;
  public final TJAdUnitJSBridge bridge;
  public final String functionName;
  public final HashMap params;

  public BridgeCallTask(TJAdUnitJSBridge bridge, String functionName, HashMap params, int mode)
  {
    this.mode = mode;
    this.bridge = bridge;
    this.functionName = functionName;
    this.params = params;
  }

  @Override
  public final void run()
  {
    // Mode 0 calls a, and every other mode value calls b.
    switch (mode)
    {
    default:
      bridge.b(functionName, params);
      break;
    case 0:
      bridge.a(functionName, params);
      break;
    }
  }
}
