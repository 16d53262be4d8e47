package com.elnonix.manga.explore.channel

import jsonutil.JsonUtil

/**
 * Subclassing keeps the type argument readable through genericSuperclass.
 */
class ComicsListTypeToken :
    JsonUtil.TypeToken<TicketGiftViewModel.ModelTicketGiftComicsList2>()
