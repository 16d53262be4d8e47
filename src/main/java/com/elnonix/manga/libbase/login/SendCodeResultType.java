package com.elnonix.manga.libbase.login;

import com.google.gson.reflect.TypeToken;

import com.elnonix.manga.libbase.model.ModelTime;

/**
 * Carries ModelTime (the send-code reply) as a generic type for parsing send-code replies with Gson.
 */
public final class SendCodeResultType extends TypeToken<ModelTime> {
}
