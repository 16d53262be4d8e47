/*
 * Tracks one completion step per enum constant plus a merged step. The merged step completes once
 * every stage has completed.
 */
package io.privonor.utils

import kotlin.reflect.KClass

internal class MultiStageLifecycleCompletableStep<T : Enum<T>>(clazz: KClass<T>) {
    /**
     * Declared order of the constants is kept, because associateWith builds a LinkedHashMap.
     */
    private val stageSteps = requireNotNull(clazz.java.enumConstants) {
        "Enum has no constants: ${clazz.qualifiedName}"
    }.associateWith {
        LifecycleCompletableStep()
    }

    private val mergedStep = LifecycleCompletableStep()

    fun complete(stage: T, result: TaskCompletionResult) {
        stageSteps[stage]?.complete(result)

        if (isAllCompleted() && !mergedStep.isCompleted()) {
            // The first Failure in declared order wins. With stages A and B, Success for A and
            // Failure for B gives Failure.
            val mergedResult = stageSteps.values
                .firstNotNullOfOrNull { it.result as? TaskCompletionResult.Failure }
                ?: TaskCompletionResult.Success
            mergedStep.complete(mergedResult)
        }
    }

    fun isAllCompleted(): Boolean = stageSteps.values.all { it.isCompleted() }

    fun wait(stage: T? = null, listener: (TaskCompletionResult) -> Unit) {
        if (stage != null) {
            stageSteps[stage]?.wait(listener)
        } else {
            mergedStep.wait(listener)
        }
    }

    /**
     * Resets all of the steps.
     */
    fun reset(clearStageListeners: Boolean = true, clearMergedListeners: Boolean = true) {
        stageSteps.values.forEach { stage -> stage.reset(clearStageListeners) }
        // The merged step is reset here too, so it can complete again.
        mergedStep.reset(clearMergedListeners)
    }

    fun resetStage(stage: T, clearListeners: Boolean = true) {
        // The merged step is not reset here. If it already completed, it keeps its old result.
        stageSteps[stage]?.reset(clearListeners)
    }
}
