package com.elnonix.manga.libbase.login;

import reflect.GenericTypeToken;

import unnamed.ApiResponse;

/**
 * Carries ApiResponse as a generic type for parsing send-email replies with Gson.
 */
public final class SendEmailResultType extends GenericTypeToken<ApiResponse> {
}
