/*
 * Yields true only when both currentPage and content are true.
 */
package app.pager.flows

class FlagBothCombiner {

    suspend operator fun invoke(currentPage: Boolean, content: Boolean): Boolean {
        return currentPage && content
    }
}
