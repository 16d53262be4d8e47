package com.elnonix.manga.libbase.login;

import com.elnonix.manga.libbase.model.ModelLogin;
import com.google.gson.reflect.TypeToken;


/**
 * Carries ModelLogin as a full generic type so Gson can parse register replies.
 */
public final class LoginResultType extends TypeToken<ModelLogin> {
}
