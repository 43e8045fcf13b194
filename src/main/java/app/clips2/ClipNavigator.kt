package app.clips2

import android.view.View
import app.storyteller.viewer.ScopeId

/**
 * What opening a clip from a list leads to: [ClipsController.prepareNavigation] sends
 * [Event.OpenClip] once the clip resolves in its scope, or [Event.Failed].
 */
class ClipNavigator {
    sealed class Event {
        data class OpenClip(val scopeId: ScopeId, val clipId: String, val view: View?) : Event()
        data class Failed(val error: Exception) : Event()
    }
}
