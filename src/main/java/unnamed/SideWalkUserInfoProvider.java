package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.SideWalkLog;
import com.beldelio.eventlog.UserInfo;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.util.DeviceInfoUtils;
import com.elnonix.manga.libbase.util.FcmUtilsKt;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.libbase.AppViewModelStore;

/**
 * Builds the user snapshot sent with event-log requests, read fresh from the view model and
 * settings on every call.
 */
public final class SideWalkUserInfoProvider implements SideWalkLog.HttpBuilderHeader {
    @Override
    public final UserInfo userInfo() {
        AppViewModelStore store = AppContext.viewModelStore;
        BaseAppCompanion companion = BaseApp.Companion;
        ViewModelProvider.AndroidViewModelFactory factory = ComicUtils.getInstance(BaseAppCompanion.getInstance());
        AppViewModelStore viewModelStore = AppContext.viewModelStore;
        // The store comes from AppContext, and ViewModelProvider hands back the same instance for
        // the same store and class, so this sees the app's current login state.
        UserViewModel userViewModel = (UserViewModel) new ViewModelProvider(viewModelStore, factory, 0).get(UserViewModel.class);

        boolean isLogin = userViewModel.isLoggedIn();
        String userId = userViewModel.getUserId();
        String nickName = userViewModel.getNickname();
        AppSettings.INSTANCE.getClass();
        String token = AppSettings.getToken();
        String email = AppSettings.getUserEmail();
        int loginType = AppSettings.getLoginType();
        String channel = DeviceInfoUtils.getChannel();
        int userGender = AppSettings.getGender();
        String fcmToken = FcmUtilsKt.getFcmToken();
        long userBirth = AppSettings.getUserBirth();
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
