package com.elnonix.manga.libbase.login;

import reflect.GenericTypeToken;

import model.SendCodeResponse;

/**
 * Carries SendCodeResponse as a generic type for parsing send-code replies with Gson.
 */
public final class SendCodeResultType extends GenericTypeToken<SendCodeResponse> {
}
