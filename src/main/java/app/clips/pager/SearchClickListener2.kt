/*
 * Opens search from the clips player on click. It passes the fragment's scope id and a clip
 * reference built from the view model's current clip, its index and the session token.
 */
package app.clips.pager

import android.view.View
import com.torsano.domain.entities.SearchFrom
import com.torsano.ui.search.SearchActivity
import app.search5.ClipReference

class SearchClickListener2(private val owner: ClipsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = owner.requireContext()
        val source = SearchFrom.CLIPS_PLAYER
        val scope = owner.scopeId
        val vm = owner.viewModel
        val clip = vm.currentClip.state.value
        val clipId = clip.id
        val position = vm.currentClipIndex.state.value
        val dataSource = vm.sessionToken.value
        val clipTitle = clip.title
        val context2 = context
        // All values are read at click time, so the reference describes the clip that was showing
        // when the view was tapped.
        SearchActivity.Loading(context2, source, scope, clip = ClipReference(clipId, position, clipTitle, dataSource))
    }
}
