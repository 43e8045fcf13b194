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
    try {
        // The resolved id is not used; the prepared state keeps the requested clip id
        controller.clipResolver(clipId, false, false)
        emit(ClipLoadState.ClipViewState.Prepared(clipId, itemView, controller.scopeId))
    } catch (e: Exception) {
        emit(ClipLoadState.ClipViewState.Failed(e))
    }
}
