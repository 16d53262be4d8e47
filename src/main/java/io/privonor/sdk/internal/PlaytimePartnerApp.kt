package io.privonor.sdk.internal

/** A partner app of a Playtime campaign, as the campaign response lists it. */
class PlaytimePartnerApp
