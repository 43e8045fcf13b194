package app.clips2

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ClipLoadState.ClipViewState>.showClipFlow(
    itemView: View,
    clipId: String,
    controller: ClipsController
) {
    // Emit the loading state first
    emit(ClipLoadState.ClipViewState.Loading(itemView, clipId))

    // Loading is always emitted before this, so collectors see Loading then exactly one of
    // Prepared or Failed.
    // Set once the clip is resolved: a failure after it comes from the collector and is rethrown.
    var resolved = false
    try {
        // The resolved id is not used; the prepared state keeps the requested clip id
        controller.clipResolver(clipId, false, false)
        resolved = true
        emit(ClipLoadState.ClipViewState.Prepared(clipId, itemView, controller.scopeId))
    } catch (e: Exception) {
        if (resolved) throw e
        emit(ClipLoadState.ClipViewState.Failed(e))
    }
}
