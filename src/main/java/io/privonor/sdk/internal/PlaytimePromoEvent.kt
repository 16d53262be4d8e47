package io.privonor.sdk.internal

/** A promotion shown together with a Playtime campaign response. */
class PlaytimePromoEvent
