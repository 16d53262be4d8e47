/*
 * Type token carrying the ticket-gift receive model type for JSON decoding.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.ticket.TicketGiftViewModel
import jsonutil.JsonUtil

class ReceiveTicketGiftTypeToken :
    JsonUtil.TypeToken<TicketGiftViewModel.ModelTicketGiftReceive2>()
