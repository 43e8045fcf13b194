/*
 * Converts a failed clip audio load into CollectionDoesNotHaveClipWithIdError and passes it to
 * onError.
 */
package com.torsano

import app.clips2.ClipLoadState
import com.torsano.domain.entities.Error

internal fun ReportMissingClipError(
    onError: (Error) -> Unit,
    progress: ClipLoadState,
) {
    // This cast throws ClassCastException for any state other than ClipAudioState.Failed.
    val error = (progress as ClipLoadState.ClipAudioState.Failed).error
    val mapped: Error =
        Error.CollectionDoesNotHaveClipWithIdError(error)
    onError(mapped)
}
