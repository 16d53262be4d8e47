package com.elnonix.manga.libbase.login;

import com.elnonix.manga.libbase.model.ModelLogin;
import com.google.gson.reflect.TypeToken;


/**
 * Parses reset-password replies into the same ModelLogin type as register.
 */
public final class ResetPasswordResultType extends TypeToken<ModelLogin> {
}
