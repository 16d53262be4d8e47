/*
 * Captures the ticket detail result type so Moshi can read first-page JSON.
 */
package com.elnonix.manga.wallet.ticket

import com.elnonix.manga.libbase.model.MoshiTypeReference

class TicketDetailLoadDataTypeReference : MoshiTypeReference<TicketDetailViewModel.ModelTicketDetailResult>()
