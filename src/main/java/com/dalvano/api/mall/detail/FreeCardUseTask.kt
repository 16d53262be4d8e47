/*
 * Action callback that, when run, shows progress on the mall detail activity, asks its view model
 * to use the free card named by result.cardBagId, and then logs an event. The three refs are read
 * only inside run, so the logged values are whatever they hold at that moment, not at
 * construction.
 */
package com.dalvano.api.mall.detail

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import kotlin.jvm.internal.Ref
import unnamed.ActionCallback

class FreeCardUseTask(
    private val activity: MallDetailActivity,
    private val result: ModelExchangeResult,
    private val firstRef: Ref.ObjectRef<*>,
    private val secondRef: Ref.ObjectRef<*>,
    private val thirdRef: Ref.ObjectRef<*>,
    private val caseIndex: Int
): ActionCallback {
    override fun cancel() {
    }

    override fun run() {
        // Every caseIndex value takes the same steps: progress, then useFreeCard, then the log
        // event.
        when (caseIndex) {
            0 -> {
                with(activity) {
                    showProgress()
                    getViewModel().useFreeCard(result.cardBagId)

                    // The p string joins the three ref values with "|||", and a null element is
                    // written as the text null.
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.28.3",
                            this.preMdl,
                            this.preMdlID,
                            p = "p116=${firstRef.element}|||p118=${secondRef.element}|||p120=${thirdRef.element}"
                        )
                    )
                }
            }
            else -> {
                with(activity) {
                    showProgress()
                    getViewModel().useFreeCard(result.cardBagId)

                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.28.3",
                            this.preMdl,
                            this.preMdlID,
                            p = "p116=${firstRef.element}|||p118=${secondRef.element}|||p120=${thirdRef.element}"
                        )
                    )
                }
            }
        }
    }

}
