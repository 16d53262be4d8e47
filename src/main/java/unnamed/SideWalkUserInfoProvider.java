package unnamed;

import com.beldelio.eventlog.SideWalkLog;
import com.beldelio.eventlog.UserInfo;
import com.elnonix.manga.libbase.util.DeviceInfoUtils;
import com.elnonix.manga.libbase.util.FcmUtilsKt;

/**
 * Builds the user snapshot sent with event-log requests, read fresh from the stored account on
 * every call.
 */
public final class SideWalkUserInfoProvider implements SideWalkLog.HttpBuilderHeader {
    @Override
    public final UserInfo userInfo() {
        // The signed-in account as the login stores it. UserViewModel, not in the build yet, reads
        // the same values: logged in means the stored token is not blank.
        AppPrefs prefs = AppPrefs.INSTANCE;
        String token = prefs.getToken();
        boolean isLogin = !token.isBlank();
        String userId = prefs.getUserId();
        String nickName = prefs.getUserName();
        String email = prefs.getUserEmail();
        int loginType = prefs.getLoginType();
        String channel = DeviceInfoUtils.INSTANCE.getChannel();
        int userGender = prefs.getGender();
        String fcmToken = FcmUtilsKt.getFcmToken();
        long userBirth = prefs.getUserBirth();
        // Fields with no source here are passed as empty strings, never null.
        return new UserInfo(isLogin, userId, nickName, token, email, loginType, channel, userGender, "",
                fcmToken, userBirth, "", "", "", "", "");
    }

    @Override
    public final String userProperties() {
        // No extra user properties are reported; callers always get an empty string.
        return "";
    }
}
