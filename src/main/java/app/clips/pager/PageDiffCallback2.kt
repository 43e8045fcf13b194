/*
 * Lets DiffUtil compare two page lists. Both the identity check and the content check compare only
 * page ids.
 */
package app.clips.pager

import androidx.recyclerview.widget.DiffUtil
import com.torsano.domain.entities.pages.Page

class PageDiffCallback2(
    private val oldList: List<Page>,
    private val newList: List<Page>,
) : DiffUtil.Callback() {
    /**
     * Because contents are compared by id alone, a page that keeps its id is treated as unchanged
     * even if its other fields differ.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size
}
