package com.elnonix.manga.novel;

import t6.TypeToken;

import unnamed.ApiResponse;

/**
 * Concrete subclass so getType() gives Gson the ApiResponse type here.
 */
public final class UnsubscribeResultTypeToken extends TypeToken<ApiResponse> {
}
