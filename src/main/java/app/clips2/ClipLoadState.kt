/*
 * Models a clip's loading lifecycle as two sealed branches, view and audio, each being loading,
 * prepared or failed.
 */
package app.clips2

import android.view.View
import app.storyteller.viewer.ScopeId

sealed class ClipLoadState {

   sealed class ClipViewState : ClipLoadState() {
      data class Loading(val itemView: View?, val clipId: String) : ClipViewState()
      data class Prepared(val clipId: String, val itemView: View?, val scopeId: ScopeId) :
         ClipViewState()

      data class Failed(val error: Exception) : ClipViewState()
   }

   sealed class ClipAudioState : ClipLoadState() {
      /**
       * Unlike the view branch, audio loading allows a null clip id.
       */
      data class Loading(val clipId: String?, val isExternal: Boolean) : ClipAudioState()
      data class Prepared(val clipId: String, val scopeId: ScopeId) : ClipAudioState()
      data class Failed(val error: Exception) : ClipAudioState()
   }
}
