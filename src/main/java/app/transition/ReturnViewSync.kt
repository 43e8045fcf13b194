package app.transition

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clip.model.Clip
import com.torsano.domain.entities.stories.Story
import java.lang.ref.WeakReference

/** A list position and the pixel offset of that item from the list's start edge. */
data class ScrollPosition(val position: Int, val offset: Int)

/**
 * What a story or clip list and the pager it opened share for the return transition: the tile to
 * return to, the shared elements, and the list's scroll position to restore.
 */
class ReturnViewSync {
    var view: WeakReference<View?> = WeakReference(null)
    var pendingView: View? = null
    var pendingItem: Any? = null
    val sharedElements: MutableMap<String, View> = mutableMapOf()
    var isTransitionPostponed: Boolean = false
    var isReturning: Boolean = false
    var returnTarget: View? = null
    var returnTargetKey: String? = null
    var selectedClip: Clip? = null
    var story: Story? = null
    var currentCollection: String? = null
    var scrollPosition: ScrollPosition? = null

    fun restoreScrollState(layoutManager: RecyclerView.LayoutManager?) = restoreScrollPosition(layoutManager)

    /** Scrolls a linear list back to the saved position; nothing happens without one. */
    fun restoreScrollPosition(layoutManager: RecyclerView.LayoutManager?) {
        val saved = scrollPosition ?: return
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(saved.position, saved.offset)
    }
}
