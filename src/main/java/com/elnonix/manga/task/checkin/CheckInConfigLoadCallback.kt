/*
 * Builds the model on checkInList from the check-in config response. It derives the current entry,
 * the count of state 2 entries, tomorrow's reward and two rows: a six-entry top row and a
 * milestone row. After posting, it starts the receive timer with the time left until the next UTC
 * day. These fields must be set in the order shown, because the row choice and tomorrowReward read
 * currentCheckIn and continuousDays.
 */
package com.elnonix.manga.task.checkin

import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

/**
 * Turns the check-in config response into the model posted on checkInList, including the row and
 * milestone lists the screen shows.
 */
class CheckInConfigLoadCallback(val viewModel: CheckInConfigVM) : ApiResultCode() {

    /**
     * Observers still get a model on failure: an empty list with days 7, carrying the code and
     * message.
     */
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        viewModel.checkInList.postValue(
            CheckInConfigVM.ModelCheckInList(days = 7, list = ArrayList()).apply {
                this.code = code
                this.msg = msg
            }
        )
    }

    override suspend fun success(result: String) {
        val resultModel = fromJson<CheckInConfigVM.ModelCheckInList>(result)
        if (resultModel.isSuccess) {
            resultModel.apply {
                val dataBeans = this.list
                // The last entry with a state above 0, or null when none has one or the list is
                // null.
                val prize = dataBeans?.lastOrNull { it.state > 0 }
                currentCheckIn = prize

                // This counts every state 2 entry, not a consecutive run; for example, states
                // [2,0,2,1] give 2.
                val count = dataBeans?.filter { it.state == 2 }?.size ?: 0
                continuousDays = count

                // The milestone row is built here and stored reversed, so it shows the last day
                // first.
                var milestoneList: MutableList<CheckInConfigVM.ModelCheckIn>
                // A null days defaults to 8, which passes the listSize > 6 test below.
                val listSize = this.days ?: 8
                val listSignSize = continuousDays
                // When currentCheckIn has n 30, the last entry's reward is used. Otherwise the
                // first state 0 entry's reward is used, and 0 when there is none.
                tomorrowReward =
                    if (currentCheckIn?.n == 30) {
                        dataBeans?.lastOrNull()?.reward ?: 0
                    } else {
                        dataBeans?.firstOrNull { it.state == 0 }?.reward ?: 0
                    }

                if (listSize > 6 && listSignSize >= 7) {
                    // A null currentCheckIn counts as 1 and takes the first row.
                    val count2 = currentCheckIn?.n ?: 1
                    // first day of the six-day row that holds the current day
                    val day =
                        when {
                            count2 < 7 -> {
                                1
                            }
                            count2 <= 21 -> {
                                // Integer division moves the row in steps of five. Values 7..11
                                // give 6, 12..16 give 11 and 17..21 give 16; for example, 12 gives
                                // (5/5)*5+6 = 11.
                                val week = (count2 - 7) / 5
                                week * 5 + 6
                            }
                            else -> {
                                21
                            }
                        }
                    topCheckInList =
                        ArrayList(
                            dataBeans?.filter { it.n in day..day + 5 } ?: listOf()
                        )
                    // day2 is the first n after the six-entry row.
                    val day2 = day + 6
                    // Keeps n values above day2 that are multiples of 7 below 22, then adds n 30.
                    // For example, day 6 gives day2 12, so 14, 21 and 30 are kept.
                    val weekList = ArrayList(
                        dataBeans?.filter { day2 + 1 <= it.n && it.n < 22 && it.n % 7 == 0 } ?: listOf()
                    ).apply {
                        addAll(
                            dataBeans?.filter { it.n == 30 } ?: listOf()
                        )
                    }
                    // The milestone row is topped up to four entries with the n values that follow
                    // day2. For example, day 21 gives day2 27: only 30 is in weekList, so 27..29
                    // are put ahead of it.
                    val diffSize = 4 - weekList.size
                    if (diffSize > 0) {
                        val preList = ArrayList(
                            dataBeans?.filter { it.n in day2..day2 + diffSize - 1 } ?: listOf()
                        )
                        milestoneList = preList
                        milestoneList.addAll(weekList)
                    } else {
                        milestoneList = weekList
                    }
                } else {
                    // Below the thresholds a fixed layout is used: n up to 7 on top, and 14, 21
                    // and 30 as milestones.
                    topCheckInList =
                        ArrayList(
                            dataBeans?.filter { it.n <= 7 } ?: listOf()
                        )
                    milestoneList =
                        ArrayList(
                            dataBeans?.filter { it.n == 14 } ?: listOf()
                        )
                    milestoneList.apply {
                        addAll(dataBeans?.filter { it.n == 21 } ?: listOf())
                        addAll(dataBeans?.filter { it.n == 30 } ?: listOf())
                    }
                }
                bottomCheckInList = milestoneList.asReversed()
            }

            // This is posted only after the apply block has filled every derived field.
            viewModel.checkInList.postValue(resultModel)

            // milliseconds left until the next UTC day starts
            val time = 86400000L - System.currentTimeMillis() % 86400000L
            // For example, at 23:00 UTC the timer gets 3,600,000 ms.
            viewModel.startCheckInReceiveTimer(time)
        } else {
            // A null msg falls back to the network-error string.
            failure(
                resultModel.code,
                resultModel.msg ?: AppContext.context().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }
}
