package com.elnonix.manga.libbase.login;

import com.elnonix.manga.libbase.model.ModelLogin;
import reflect.GenericTypeToken;


/**
 * Carries ModelLogin as a full generic type so Gson can parse register replies.
 */
public final class LoginResultType extends GenericTypeToken<ModelLogin> {
}
