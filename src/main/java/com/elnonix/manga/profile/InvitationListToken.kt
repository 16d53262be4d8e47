/*
 * Carries the generic type ModelInvitation so Gson can parse the invitation response.
 */
package com.elnonix.manga.profile

import ff.ModelInvitation

class InvitationListToken : ca.GenericTypeToken<ModelInvitation>()
