package app.clips2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

suspend fun FlowCollector<ClipLoadState.ClipAudioState>.clipLoadFlow(
    clipId: String?,
    isExternal: Boolean,
    controller: ClipsController,
    fallBackToFirst: Boolean
) {
    // Emit the loading state first
    emit(ClipLoadState.ClipAudioState.Loading(clipId, isExternal))
    // Set once the clip is resolved: a failure after it comes from the collector and is rethrown.
    var resolved = false
    try {
        // Only this call can throw into the catch; a failure here leaves Loading followed by
        // Failed, never Prepared.
        val resolvedClipId = checkNotNull(controller.clipResolver(clipId, isExternal, fallBackToFirst))
        // Unlike the view flow, Prepared carries the resolved id rather than the requested one.
        resolved = true
        emit(ClipLoadState.ClipAudioState.Prepared(resolvedClipId, controller.scopeId))
    } catch (e: Exception) {
        if (resolved) throw e
        emit(ClipLoadState.ClipAudioState.Failed(e))
    }
}

/**
 * Loads a clip (by id or external id; null means the feed's first clip) into [scopeController] and
 * reports Loading, then Prepared or Failed. With [openInPlayer] a clip that is not found falls back
 * to the first clip, as opening the player needs one.
 */
fun loadClip(
    parameterClipId: String?,
    isExternalId: Boolean,
    scopeController: ClipsController,
    openInPlayer: Boolean,
): Flow<ClipLoadState> = flow { clipLoadFlow(parameterClipId, isExternalId, scopeController, openInPlayer) }
