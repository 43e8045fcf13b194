package app.clips2

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ClipLoadState.ClipAudioState>.clipLoadFlow(
    clipId: String,
    isPreview: Boolean,
    controller: ClipsController,
    forceRefresh: Boolean
) {
    // Emit the loading state first
    emit(ClipLoadState.ClipAudioState.Loading(clipId, isPreview))
    try {
        // Only this call can throw into the catch; a failure here leaves Loading followed by
        // Failed, never Prepared.
        val resolvedClipId = controller.clipResolver.resolveClipId(clipId, isPreview, forceRefresh)
        // Unlike the view flow, Prepared carries the resolved id rather than the requested one.
        emit(ClipLoadState.ClipAudioState.Prepared(resolvedClipId, controller.scopeId))
    } catch (e: Exception) {
        emit(ClipLoadState.ClipAudioState.Failed(e))
    }
}
