/*
 * Value holder for a subscription's type, timeGoods and premiumNum, with field-based equals,
 * hashCode and toString and bit tests on premiumNum.
 */
package unnamed;

public final class UserSubInfo {
    public int premiumNum;
    public long timeGoods;
    public int type;

    public UserSubInfo(int type, long timeGoods, int premiumNum) {
        this.type = type;
        this.timeGoods = timeGoods;
        this.premiumNum = premiumNum;
    }

    /**
     * Sets type and timeGoods to 0, and premiumNum to i unless i2 has bit value 4 set: (7, 0)
     * gives 7, (7, 4) gives 0.
     */
    public UserSubInfo(int i, int i2) {
        this(0, 0L, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * True only when bit value 4 is set, for example premiumNum 5 or 12.
     */
    public final boolean hasFlag4() {
        return (premiumNum & 4) == 4;
    }

    public final boolean hasFlag16() {
        return (premiumNum & 16) == 16;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserSubInfo)) {
            return false;
        }
        UserSubInfo other = (UserSubInfo) obj;
        if (type != other.type) {
            return false;
        }
        if (timeGoods != other.timeGoods) {
            return false;
        }
        return premiumNum == other.premiumNum;
    }

    @Override
    public final int hashCode() {
        // Folds the long into 32 bits by xoring its halves, then combines the fields with
        // multiplier 31, consistent with equals.
        int i = type * 31;
        long j = timeGoods;
        return ((i + ((int) (j ^ (j >>> 32)))) * 31) + premiumNum;
    }

    @Override
    public final String toString() {
        return "ModelUserSubInfo(type=" + type + ", timeGoods=" + timeGoods + ", premiumNum=" + premiumNum + ")";
    }
}
