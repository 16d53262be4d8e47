package com.elnonix.manga.task.checkin

import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ListWrapper
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

/**
 * Turns the check-in config response into the model posted on checkInData, including the row and
 * milestone lists the screen shows.
 */
class CheckInConfigLoadCallback(val viewModel: CheckInConfigVM) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String?, isError: Boolean) {
        // Observers still get a model on failure, with an empty list and seven days, carrying the
        // code and message.
        viewModel.checkInData.postValue(
            CheckInConfigVM.ModelCheckInList(totalDays = 7, checkIns = ArrayList()).apply {
                this.code = code
                this.msg = msg
            }
        )
    }

    override suspend fun success(result: String?) {
        val resultModel = fromJson<CheckInConfigVM.ModelCheckInList>(result)
        if (resultModel.isSuccess) {
            resultModel.apply {
                val dataBeans = this.checkIns
                // The latest entry with a non-zero status is treated as the current day.
                val prize = dataBeans?.lastOrNull { it.status > 0 }
                currentCheckIn = prize

                val count = dataBeans?.filter { it.status == 2 }?.size ?: 0
                checkedCount = count

                val listSize = this.totalDays ?: 8
                val listSignSize = checkedCount
                nextReward =
                    if (currentCheckIn?.day == 30) {
                        dataBeans?.lastOrNull()?.reward ?: 0
                    } else {
                        dataBeans?.firstOrNull { it.status == 0 }?.reward ?: 0
                    }

                // Rolling layout only after seven checked days in a list longer than six;
                // otherwise the first week plus days 14, 21 and 30.
                if (listSize > 6 && listSignSize >= 7) {
                    val count2 = currentCheckIn?.day ?: 1
                    // first day of the six-day row that holds the current day
                    val day =
                        when {
                            count2 < 7 -> {
                                1
                            }
                            count2 <= 21 -> {
                                // Example: days 7 to 11 give 6, 12 to 16 give 11, 17 to 21 give
                                // 16; above 21 the row starts at 21.
                                val week = (count2 - 7) / 5
                                week * 5 + 6
                            }
                            else -> {
                                21
                            }
                        }
                    dayList =
                        ArrayList(
                            dataBeans?.filter { it.day in day..day + 5 } ?: listOf()
                        )
                    val day2 = day + 6
                    val weekList = ArrayList(
                        dataBeans?.filter { day2 + 1 <= it.day && it.day < 22 && it.day % 7 == 0 } ?: listOf()
                    ).apply {
                        addAll(
                            dataBeans?.filter { it.day == 30 } ?: listOf()
                        )
                    }
                    // Padded to four with the days right after the row. Example: row 16..21, day2
                    // 22, only day 30 matches, so days 22, 23 and 24 go in front.
                    val diffSize = 4 - weekList.size
                    if (diffSize > 0) {
                        val preList = ArrayList(
                            dataBeans?.filter { it.day in day2..day2 + diffSize - 1 } ?: listOf()
                        )
                        milestoneList = preList
                        milestoneList.addAll(weekList)
                    } else {
                        milestoneList = weekList
                    }
                } else {
                    dayList =
                        ArrayList(
                            dataBeans?.filter { it.day <= 7 } ?: listOf()
                        )
                    milestoneList =
                        ArrayList(
                            dataBeans?.filter { it.day == 14 } ?: listOf()
                        )
                    milestoneList.apply {
                        addAll(dataBeans?.filter { it.day == 21 } ?: listOf())
                        addAll(dataBeans?.filter { it.day == 30 } ?: listOf())
                    }
                }
                milestoneList = ListWrapper(milestoneList)
            }

            viewModel.checkInData.postValue(resultModel)

            // milliseconds left until the next UTC day starts
            val time = 86400000L - System.currentTimeMillis() % 86400000L
            viewModel.startCheckInReceiveTimer(time)
        } else {
            failure(
                resultModel.code,
                resultModel.msg ?: AppContext.context().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }
}
