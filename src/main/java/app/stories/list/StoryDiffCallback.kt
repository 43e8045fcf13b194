/*
 * Compares two story lists for DiffUtil. Stories with the same id count as the same item, and an
 * item counts as unchanged only when the whole Story is equal.
 */
package app.stories.list

import androidx.recyclerview.widget.DiffUtil
import com.torsano.domain.entities.stories.Story

internal class StoryDiffCallback(
    adapter: StoryListAdapter,
    val oldStories: List<Story>,
    val newStories: List<Story>,
) : DiffUtil.Callback() {
    /**
     * Construction logs the debug name of every story in both lists at verbose level, so each diff
     * costs one log call per story plus two header calls.
     */
    init {
        adapter.logger.verbose("Old data:", "Storyteller")
        oldStories.forEach {
            adapter.logger.verbose("\t${it.dbgName}", "Storyteller")
        }
        adapter.logger.verbose("New data:", "Storyteller")
        newStories.forEach {
            adapter.logger.verbose("\t${it.dbgName}", "Storyteller")
        }
    }

    override fun getOldListSize(): Int = oldStories.size

    override fun getNewListSize(): Int = newStories.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        newStories[newItemPosition] == oldStories[oldItemPosition]

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        newStories[newItemPosition].id == oldStories[oldItemPosition].id
}
