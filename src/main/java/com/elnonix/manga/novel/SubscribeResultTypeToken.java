/*
 * Gson type token used to parse the unlike response into ApiResponse.
 */
package com.elnonix.manga.novel;

import com.google.gson.reflect.TypeToken;

import unnamed.ApiResponse;

public final class SubscribeResultTypeToken extends TypeToken<ApiResponse> {
}
