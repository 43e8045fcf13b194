/*
 * Builds a ClipsFragment and passes four key/value pairs to E.
 */
package app.clips.pager

import android.support.v4.media.f_2.Companion.E
import app.storyteller.viewer.ScopeId

object ClipsFragmentCompanion {
    fun newClipArgs(
        scopeId: ScopeId,
        fullScreen: Boolean,
        videoControlsVisible: Boolean,
        liveTranscriptionEnabled: Boolean
    ): ClipsFragment {
        val fragment = ClipsFragment()
        // fullScreen goes under ARG_CLIP_IS_EMBEDDED, videoControlsVisible under
        // ARG_CLIP_IS_BACK_ENABLED, and liveTranscriptionEnabled under ARG_IS_ANIMATED.
        fragment.E(
            "ARG_SCOPE_ID" to scopeId,
            "ARG_CLIP_IS_EMBEDDED" to fullScreen,
            "ARG_CLIP_IS_BACK_ENABLED" to videoControlsVisible,
            "ARG_IS_ANIMATED" to liveTranscriptionEnabled
        )
        return fragment
    }

}
