/*
 * Feeds a ViewPager2 with one ClipFragment per RollingClip page, using each page's hash as the
 * item id that FragmentStateAdapter matches saved fragments against. onSessionEvent turns a clip
 * list into pages and adds looping padding unless the pager is embedded or has fewer than two
 * clips. It then passes the pages to onPagesLoaded, which diffs the old list against the new one
 * and dispatches the changes to this adapter. While the user drags, updateOverlay keeps the latest
 * list and applies it on release. Outside embedded mode, a LoopScrollListener is attached to the
 * RecyclerView.
 */
package app.clips.pager

import android.support.v4.media.f_2
import android.support.v4.media.f_2.Companion.E
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.clip.model.Clip
import app.storyteller.viewer.ScopeId

internal class ClipPagerAdapter(
    private val scopeId: ScopeId,
    fragment: Fragment,
    private val isBackEnabled: Boolean,
    private val isEmbedded: Boolean,
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle),
    PagesListener<RollingClip> {

    private var scrollBehavior: LoopScrollListener? = null

    /**
     * Must match what the adapter has been told; onPagesLoaded replaces it before dispatching the
     * diff.
     */
    var clips: List<RollingClip> = emptyList()

    override fun onPagesLoaded(value: List<RollingClip>) {
        val oldClips = this.clips
        this.clips = value
        // The list is swapped first so that the adapter's reads that follow the dispatched
        // notifications see the new pages.
        val diffResult = DiffUtil.calculateDiff(ClipDiffCallback(oldClips, value))
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    override fun containsItem(itemId: Long): Boolean {
        // FragmentStateAdapter calls this to decide whether a kept fragment still has a page; it
        // must agree with getItemId, which uses the same hash.
        return clips.map { it.hash }.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val clip = clips[position]
        val clipId = clip.clip.id
        return ClipFragment().apply {
            this.E(
                "ARG_SCOPE_ID" to this@ClipPagerAdapter.scopeId,
                "ARG_CLIP_ID" to clipId,
                "ARG_CLIP_IS_FAKE" to clip.isFake,
                "ARG_CLIP_IS_EMBEDDED" to isEmbedded,
                "ARG_CLIP_IS_BACK_ENABLED" to isBackEnabled
            )
        }
    }

    override fun getItemCount(): Int = clips.size

    override fun getItemId(position: Int): Long = clips[position].hash

    fun indexOfClip(clip: Clip): Int? {
        // Fake padding pages carry the same clip ids as real ones, so they are skipped. For
        // example, with pages [C fake, A, B, C, A fake], A gives 1; an absent clip gives null.
        val index = clips.indexOfFirst { it.clip.id == clip.id && !it.isFake }
        return index.takeIf { it != -1 }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // No looping scroll behaviour in embedded mode
        if (isEmbedded) return
        // The same listener instance is reused on every attach.
        val listener = scrollBehavior ?: LoopScrollListener(
            recyclerView.layoutManager as LinearLayoutManager,
        )
        scrollBehavior = listener
        recyclerView.addOnScrollListener(listener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(
            scrollBehavior ?: LoopScrollListener(
                recyclerView.layoutManager as LinearLayoutManager,
            ).also {
                scrollBehavior = it
            },
        )
    }

    private var userDragging = false
    private var pendingClips: List<Clip>? = null

    /**
     * The session's clips became [clips]: the pages follow, padded with a fake copy of the last
     * clip before the first and of the first after the last when looping (not embedded, 2+ clips),
     * as [LoopScrollListener] expects. A change that comes while the user drags waits for release.
     */
    fun onSessionEvent(clips: List<Clip>) {
        // The latest list held during a drag replaces any earlier held list, so only the last
        // change is applied.
        if (userDragging) {
            pendingClips = clips
            return
        }
        val pages = clips.map { RollingClip(it, false) }
        // With clips A, B, C and no embedding, the pages become [C fake, A, B, C, A fake]; a
        // single clip, or embedded mode, gets no padding.
        onPagesLoaded(
            if (isEmbedded || pages.size < 2) pages
            else listOf(RollingClip(clips.last(), true)) + pages + RollingClip(clips.first(), true)
        )
    }

    /** The user started ([dragging]) or stopped dragging the pager; on release a held change applies. */
    fun updateOverlay(dragging: Boolean) {
        userDragging = dragging
        // Clearing pendingClips before replaying stops the same list from being applied twice.
        if (!dragging) pendingClips?.let {
            pendingClips = null
            onSessionEvent(it)
        }
    }
}
