package pager

import kotlinx.coroutines.flow.MutableSharedFlow

/** Ids of clips the user changed (liked, unliked, shared; clips/repo/ClipStatusStore), for screens that show them. */
class ClipEvents {
    val events = MutableSharedFlow<String>(extraBufferCapacity = 16)
}
