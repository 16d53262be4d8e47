package unnamed;

public abstract class ParamKeys {
  /**
   * Built once at class load from these five keys, in this order.
   */
  public static final ValueHolder keys =
      ValueHolder.escapeAsJsonStrings("nm", "p", "s", "hd", "d");
}
