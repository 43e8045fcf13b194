/*
 * DiffUtil callback over two RollingClip lists that compares items only by their hash.
 */
package app.clips.pager

import androidx.recyclerview.widget.DiffUtil

class PageDiffCallback(
    val old: List<RollingClip>,
    val new: List<RollingClip>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return new.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition].hash == new[newItemPosition].hash
    }

    /**
     * Contents use the same hash test as identity, so two items with equal hash but other
     * differing fields are never reported as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition].hash == new[newItemPosition].hash
    }
}
