/*
 * Mutable user profile with value semantics. equals compares all nine fields, hashCode folds them
 * in the same order with multiplier 31, and toString lists them all.
 */
package unnamed;

public final class UserProfile {

    public String avatar;

    public String email;
    public boolean autoReceiveTask;
    public long birth;
    public String name;
    public int sex;
    public boolean success;
    public String token;
    public int vipFrame;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserProfile)) {
            return false;
        }
        UserProfile userProfile = (UserProfile) other;
        // token is compared with token.equals, so a null token on this side throws
        // NullPointerException; the other strings use a null-safe comparison.
        return this.token.equals(userProfile.token) && this.success == userProfile.success && this.autoReceiveTask == userProfile.autoReceiveTask && ObjectUtils.areEqual(this.avatar, userProfile.avatar) && ObjectUtils.areEqual(this.name, userProfile.name) && this.sex == userProfile.sex && this.birth == userProfile.birth && this.vipFrame == userProfile.vipFrame && ObjectUtils.areEqual(this.email, userProfile.email);
    }

    public final int hashCode() {
        // Booleans hash to 1231 or 1237, as Boolean.hashCode does; a null token throws here as
        // well.
        int partialHash = EventCodeKt.addHash(EventCodeKt.addHash(((((this.token.hashCode() * 31) + (this.success ? 1231 : 1237)) * 31) + (this.autoReceiveTask ? 1231 : 1237)) * 31, 31, this.avatar), 31, this.name) + this.sex;
        // The long birth is folded by XOR of its high and low halves, as Long.hashCode does: birth
        // 2^32 + 5 gives 1 ^ 5 = 4.
        long birth = this.birth;
        // A null email hashes to 0, matching the null-safe comparison in equals.
        return (this.email == null ? 0 : this.email.hashCode()) + ((((((partialHash * 31) + ((int) (birth ^ (birth >>> 32)))) * 31) + this.vipFrame) * 31));
    }

    public final String toString() {
        String token = this.token;
        boolean success = this.success;
        boolean autoReceiveTask = this.autoReceiveTask;
        String avatar = this.avatar;
        String name = this.name;
        int sex = this.sex;
        long birth = this.birth;
        int vipFrame = this.vipFrame;
        String email = this.email;
        StringBuilder sb = new StringBuilder("UserProfile(token=");
        sb.append(token);
        sb.append(", success=");
        sb.append(success);
        sb.append(", autoReceiveTask=");
        sb.append(autoReceiveTask);
        sb.append(", avatar=");
        sb.append(avatar);
        sb.append(", name=");
        // One helper call appends the name, the sex label, the sex value and the birth label, so
        // the birth value follows right after.
        ReaderUtils.appendWithInt(sb, name, ", sex=", sex, ", birth=");
        sb.append(birth);
        // The label reads userVipFrame although the field is vipFrame.
        sb.append(", userVipFrame=");
        sb.append(vipFrame);
        // Appends the email and the closing parenthesis and returns the finished string.
        return CoroutineAndStringHelpers.appendThree(sb, ", email=", email, ")");
    }
}
