package com.elnonix.manga.libbase.login;

import reflect.GenericTypeToken;

import model.LoginResponse;

/**
 * Carries LoginResponse as a full generic type so Gson can parse register replies.
 */
public final class LoginResultType extends GenericTypeToken<LoginResponse> {
}
