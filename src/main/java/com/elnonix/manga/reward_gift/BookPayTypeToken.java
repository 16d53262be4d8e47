package com.elnonix.manga.reward_gift;

import unnamed.ApiResponse;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass fixes the generic type so the pay response JSON is parsed as ApiResponse.
 */
public final class BookPayTypeToken extends TypeToken<ApiResponse> {
}
