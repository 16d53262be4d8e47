package unnamed;

/**
 * Immutable pair of two ints, code and frameValue, with value-based equality.
 */
public final class VipFrame {
    public final int code;
    public final int frameValue;

    public VipFrame(int code, int frameValue) {
        this.code = code;
        this.frameValue = frameValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VipFrame) {
                VipFrame vipFrame = (VipFrame) obj;
                return this.code == vipFrame.code && this.frameValue == vipFrame.frameValue;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For code 3 and frameValue 7 the hash is 3 * 31 + 7 = 100.
        return (this.code * 31) + this.frameValue;
    }

    @Override
    public final String toString() {
        return StringConcat.join(this.code, "ModelVipFrame(code=", this.frameValue, ", frameVale=", ")");
    }
}
