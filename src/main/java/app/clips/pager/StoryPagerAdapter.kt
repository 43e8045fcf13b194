package app.clips.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.storyteller.viewer.ScopeId
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.stories.Story

class StoryPagerAdapter(
    private val dataSourceId: ScopeId,
    private val playbackMode: PlaybackMode,
    fragmentActivity: FragmentActivity,
) : FragmentStateAdapter(fragmentActivity.supportFragmentManager, fragmentActivity.lifecycle),
    PagesListener<Story> {
    /**
     * Starts empty, so the pager shows no pages until onPagesLoaded is called.
     */
    var stories: List<Story> = listOf()

    /**
     * Swaps in the new stories and dispatches the computed diff to this adapter.
     */
    override fun onPagesLoaded(value: List<Story>) {
        val old = stories
        // The field must hold the new list before the dispatch, because adapter callbacks read it.
        stories = value
        // Runs on the calling thread, and moves are detected by default.
        val diffResult = DiffUtil.calculateDiff(StoryDiffCallback(old, value))
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Item ids are the hash codes of the story ids, see [getItemId].
     */
    override fun containsItem(itemId: Long) = stories.map { it.id.hashCode().toLong() }.contains(itemId)

    /**
     * Stories without pages get an empty fragment.
     */
    override fun createFragment(position: Int): Fragment {
        // Throws if the position falls outside the current list.
        val story = stories[position]
        return if (story.pages.isEmpty()) {
            // A blank fragment keeps a story without pages at its position, so the positions after
            // it stay aligned.
            Fragment()
        } else {
            StoryFragment.builder(dataSourceId, story.id, playbackMode)
        }
    }

    /**
     * Uses the hash code of the story id as the item id.
     */
    override fun getItemId(position: Int): Long = stories[position].id.hashCode().toLong()
    override fun getItemCount(): Int = stories.size
}
