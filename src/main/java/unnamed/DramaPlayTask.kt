/*
 * Packs a kind code and four captured values so that one no-argument invoke can later run one of
 * three actions. The actions are a Listeners-based call into LegacyShowUseCase, logging an event
 * and opening the short-drama player for an item, or a pay-click log on the player activity. Each
 * constructor fills every field exactly once. invoke then casts the fields back to the types its
 * kind expects.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.unity3d.ads.adplayer.model.ShowStatus
import com.unity3d.ads.core.data.model.Listeners
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.elnonix.manga.short_drama.ModelShortDramaItem
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel

/**
 * Deferred action that runs one of several captured callbacks, selected by [kind].
 */
class DramaPlayTask : ObjectSupplier {
    val binding: Any?
    val eventId: Any?
    val item: Any?
    val kind: Int
    val mdl: Any?

    constructor(eventId: String, mdl: String, binding: LayoutBinding3, item: ModelShortDramaItem) {
        // The typed constructor always selects the log-then-open-player branch of invoke.
        this.kind = 1
        this.eventId = eventId
        this.mdl = mdl
        this.binding = binding
        this.item = item
    }

    constructor(kind: Int, mdl: Any?, eventId: Any?, binding: Any?, item: Any?) {
        this.kind = kind
        this.mdl = mdl
        this.eventId = eventId
        this.binding = binding
        this.item = item
    }

    /**
     * The casts fail at call time if the stored values do not match the types that kind expects.
     * Any kind other than 0 or 1 takes the pay-click branch.
     */
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> return LegacyShowUseCase.e(this.mdl as Listeners, this.eventId as String, this.binding as ShowStatus, this.item as LegacyShowUseCase)
            1 -> {
                val event = this.eventId as String
                val mdl = this.mdl as String
                val b = this.binding as LayoutBinding3
                val item = this.item as ModelShortDramaItem
                // The event is logged before the player starts. The start call then reads mdl and
                // et back from this EventLog, not from the raw arguments.
                val eventLog = EventLog(1, event, null, null, null, 0L, 0L, mdl)
                SideWalkLog.logEvent(eventLog)
                val root = b.root as ConstraintLayout
                val context = root.context
                ShortDramaPlayerActivity.Companion.start(context, item.animeId, mdl = eventLog.mdl, et = eventLog.et)
                return Unit
            }
            else -> return ShortDramaPlayerActivity.logPayClickEvent(this.mdl as ShortDramaPlayerActivity, this.eventId as ShortDramaPlayerViewModel.ModelAnimeDetail, this.binding as ShortDramaPlayerViewModel.ModelAnimeCPS, this.item as ShortDramaPlayerViewModel.ModelAnimeCPS)
        }
    }
}
