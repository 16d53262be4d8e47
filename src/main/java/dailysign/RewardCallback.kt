package dailysign

import com.elnonix.manga.profile.task.DailySignDialog

/** Answer of v1/dailySign/reward (the rewards a signed-out user is shown): the same list form. */
class RewardCallback(dialog: DailySignDialog) : CreateStatusCallback(dialog)
