package com.elnonix.manga.libbase.login;

import com.elnonix.manga.libbase.model.ModelLogin;
import reflect.GenericTypeToken;


/**
 * Parses reset-password replies into the same ModelLogin type as register.
 */
public final class ResetPasswordResultType extends GenericTypeToken<ModelLogin> {
}
