/*
 * Supplies DiffUtil with list comparisons in one of two modes chosen by the constructor. Kind 0
 * compares two plain lists. Kind 1 compares a stored list with a search view model's current
 * suggestions. The content check repeats the item check, so a matched item is never reported as
 * changed in place.
 */
package app.clips.pager

import androidx.recyclerview.widget.DiffUtil
import com.torsano.domain.entities.stories.Story
import app.search5.SearchViewModel

internal class ClipDiffCallback : DiffUtil.Callback {
    /**
     * Set once by the constructor: 0 for list-to-list and 1 for list-to-suggestions. Every
     * override branches on it.
     */
    private val kind: Int
    private val oldItems: List<*>
    /**
     * Holds the new List for kind 0 or the SearchViewModel for kind 1, and is cast back at each
     * use.
     */
    private val newSource: Any

    constructor(list: ArrayList<*>, viewModel: SearchViewModel) : super() {
        kind = 1
        oldItems = list
        newSource = viewModel
    }

    constructor(old: List<*>, new: List<*>) : super() {
        kind = 0
        oldItems = old
        newSource = new
    }

    public override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val invoke: Boolean
        // In kind 1 the new list is read from suggestions.value on every call, so sizes and
        // positions line up only while that value stays the same during the diff.
        when (kind) {
            0 ->
                invoke =
                    same(oldItems[oldItemPosition], (newSource as List<*>)[newItemPosition])
            else ->
                invoke =
                    (oldItems.get(oldItemPosition) == (newSource as SearchViewModel)
                        .suggestions.value.get(newItemPosition))
        }
        return invoke
    }

    public override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val invoke: Boolean
        when (kind) {
            0 ->
                invoke =
                    same(oldItems[oldItemPosition], (newSource as List<*>)[newItemPosition])
            else ->
                invoke =
                    (oldItems.get(oldItemPosition) == (newSource as SearchViewModel)
                        .suggestions.value.get(newItemPosition))
        }
        return invoke
    }

    /**
     * Both kinds read the old size from the stored list.
     */
    public override fun getOldListSize(): Int =
        when (kind) {
            0 -> oldItems.size
            else -> oldItems.size
        }

    public override fun getNewListSize(): Int =
        when (kind) {
            0 -> (newSource as List<*>).size
            else -> (newSource as SearchViewModel).suggestions.value.size
        }

    /** Kind 0 items: stories by id, or the clip pager's pages (ClipPagerAdapter) as a whole. */
    private fun same(old: Any?, new: Any?): Boolean = if (old is RollingClip) old == new else (old as Story).id == (new as Story).id
}
