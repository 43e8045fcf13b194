package pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clip.model.Clip
import app.storyteller.viewer.ScopeId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The clip category page's own state (ClipCategoryDetailsActivity.clipState): the clip the page was
 * opened from ([stateHolder], its id) as the scope's clip store holds it now ([clip], read by [load]
 * and again whenever that clip changes, e.g. a like).
 */
class ClipStateOwner(
    private val scopeId: ScopeId,
    val stateHolder: String?,
) : ViewModel() {

    val clip = MutableStateFlow<Clip?>(null)

    /** Reads the opening clip from the scope's clip store (nothing when the page has no clip). */
    suspend fun load() {
        val id = stateHolder ?: return
        clip.value = runCatching { androidx.datastore.preferences.protobuf.n_2.c().clipScopeManager.getScopeControllerById(scopeId).findClipById(id) }.getOrNull()
    }

    /** A clip changed somewhere in the SDK ([ClipEvents]): the opening clip is read again. */
    fun onClipsChanged(clipId: String) {
        if (clipId == stateHolder) viewModelScope.launch { load() }
    }
}
