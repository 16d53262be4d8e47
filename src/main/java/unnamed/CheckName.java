/*
 * Value holder for a name string and a nickNameUnique flag, with equals, hashCode and toString
 * over both fields.
 */
package unnamed;

public final class CheckName {
  public String name;
  public boolean nickNameUnique;

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof CheckName)) return false;
    CheckName checkName = (CheckName) other;
    if (!kotlin.jvm.internal.Intrinsics.areEqual(name, checkName.name)) return false;
    return nickNameUnique == checkName.nickNameUnique;
  }

  @Override
  public int hashCode() {
    int result = name != null ? name.hashCode() : 0;
    // 1231 and 1237 are the Boolean.hashCode values. A null name hashes to 0.
    result = 31 * result + (nickNameUnique ? 1231 : 1237);
    return result;
  }

  @Override
  public String toString() {
    return "CheckName(name=" + name + ", nickNameUnique=" + nickNameUnique + ')';
  }
}
