/*
 * Passes clip audio load progress, the Activity and the onError callback straight to
 * Storyteller.handleOpenProgress.
 */
package com.torsano

import android.app.Activity
import app.clips2.ClipLoadState
import com.torsano.domain.entities.Error

internal suspend fun HandleOpenProgressFlow(
    progress: ClipLoadState.ClipAudioState,
    activity: Activity,
    onError: (Error) -> Unit,
) {
    Storyteller.handleOpenProgress(progress, activity, onError)
}
