/*
 * Suspends while running the use case that saves user activity status.
 */
package com.torsano

internal suspend fun SaveUserActivityStatusRoutine() {
    Storyteller.getSaveUserActivityStatusUseCase().execute()
}
