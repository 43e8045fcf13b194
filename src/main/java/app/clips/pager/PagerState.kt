/*
 * FragmentStateAdapter for the pages of one story, run by a fragment's child fragment manager and
 * view lifecycle. onPagesLoaded swaps in a new page list and dispatches DiffUtil updates. Item ids
 * are derived from each page id's hash so the adapter can keep or recreate page fragments across
 * updates. createFragment picks a fragment class by the page type's ordinal and gives it the
 * scope, story and page ids.
 */
package app.clips.pager

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.pager.flows.FragmentWithArgs
import app.pager.flows.QuizFragment
import app.pager.flows.StoryScopeHolderB
import app.pager.flows.StorytellerEngagementFragment
import app.storyteller.viewer.ScopeId
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page

class PagerState(
    val scopeId: ScopeId,
    val storyId: String,
    val playbackMode: PlaybackMode,
    fragment: Fragment,
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle),
    PagesListener<Page> {
    /**
     * Replaced only by onPagesLoaded; createFragment and getItemId index into it by position.
     */
    var pages: List<Page> = emptyList()

    override fun onPagesLoaded(value: List<Page>) {
        // The old list is kept so the diff runs against what the adapter last showed. pages is
        // assigned before dispatch so the callbacks see the new count.
        val oldList = pages
        pages = value
        DiffUtil.calculateDiff(PageDiffCallback2(oldList, value)).dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    /**
     * Rebuilds the whole id list on each call, so the cost grows with the page count. It must
     * derive ids the same way as getItemId, or existing fragments are treated as gone.
     */
    override fun containsItem(itemId: Long): Boolean {
        return pages.map { it.id.hashCode().toLong() }
            .contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val page = pages[position]
        // Ordinals 0 to 3 each get their own fragment type with the same three ids, and 3 also
        // gets the playback mode. Any other ordinal yields a plain Fragment with no arguments.
        return when (page.type.ordinal) {
            0 -> FragmentWithArgs().also {
                with(android.support.v4.media.f_2) { it.E("ARG_SCOPE_ID" to scopeId, "ARG_STORY_ID" to storyId, "ARG_PAGE_ID" to page.id) }
            }
            1 -> StoryScopeHolderB().also {
                with(android.support.v4.media.f_2) { it.E("ARG_SCOPE_ID" to scopeId, "ARG_STORY_ID" to storyId, "ARG_PAGE_ID" to page.id) }
            }
            2 -> StorytellerEngagementFragment().also {
                with(android.support.v4.media.f_2) { it.E("ARG_SCOPE_ID" to scopeId, "ARG_STORY_ID" to storyId, "ARG_PAGE_ID" to page.id) }
            }
            3 -> QuizFragment().also {
                with(android.support.v4.media.f_2) { it.E(
                    "ARG_SCOPE_ID" to scopeId, "ARG_STORY_ID" to storyId, "ARG_PAGE_ID" to page.id, "ARG_PLAYBACK_MODE" to playbackMode.mode
                ) }
            }
            else -> Fragment()
        }
    }

    /**
     * The Int hash is widened to Long, so ids stay in Int range and keep their sign, for example
     * -5 becomes -5L.
     */
    override fun getItemId(position: Int): Long {
        return pages[position].id.hashCode().toLong()
    }

    override fun getItemCount(): Int = pages.size
}
