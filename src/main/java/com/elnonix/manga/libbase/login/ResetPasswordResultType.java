package com.elnonix.manga.libbase.login;

import reflect.GenericTypeToken;

import model.LoginResponse;

/**
 * Parses reset-password replies into the same LoginResponse type as register.
 */
public final class ResetPasswordResultType extends GenericTypeToken<LoginResponse> {
}
