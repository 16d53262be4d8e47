package lib.manga.core.model

/**
 * The user's invite page (api/excitationsys/invitecode/listV2): the code, the reward per invite,
 * the page text (contentTemplate, its "%@" filled with keyword), the share text (shareTemplate, its
 * "%@" filled with shareUrl) and the rewards friends' invites have brought.
 */
data class InvitationInfo(
    var code: String? = null,
    var reward: Long = 0L,
    var keyword: String? = null,
    var contentTemplate: String? = null,
    var shareTemplate: String? = null,
    var shareUrl: String? = null,
    var rewards: List<InvitationReward>? = null,
)

/** One invited friend ([name]) and how many invites ([count]) brought rewards. */
data class InvitationReward(
    var name: String? = null,
    var count: Long = 0L,
)
