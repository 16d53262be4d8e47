/*
 * Captures ApiResponse as a full generic type so Gson can parse it.
 */
package com.elnonix.manga.libbase.login;

import com.google.gson.reflect.TypeToken;

import unnamed.ApiResponse;

public final class SendEmailResultType extends TypeToken<ApiResponse> {
}
