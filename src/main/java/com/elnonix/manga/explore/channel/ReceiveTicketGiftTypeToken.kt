package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.util.JsonUtil

/**
 * Subclassing keeps the type argument readable through genericSuperclass.
 */
class ReceiveTicketGiftTypeToken :
    JsonUtil.TypeToken<TicketGiftViewModel.ModelTicketGiftReceive2>()
