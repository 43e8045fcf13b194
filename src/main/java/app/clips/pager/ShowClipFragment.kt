/*
 * Swaps a ClipsFragment into a StorytellerClipsFragment's container, but commits only once the
 * clip data is ready. The animated flag picks the slide direction and is also passed as
 * isBackPressed to a ClipsOpenRunnable that runs on commit with the category, the tag and
 * onComplete. Before committing, it runs preloadClip for a known start page, or selectClipFlow
 * with the default page id, in the clips controller's scope. It joins that job, so the caller
 * stays suspended until the job ends.
 */
package app.clips.pager

import app.clips2.preloadClip
import app.clips2.selectClipFlow
import com.valtalia.app.R
import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.launch

class ShowClipFragment(
        val fragment: StorytellerClipsFragment,
        val startPageId: String?,
        val pagerFragment: ClipsFragment,
        val defaultPageId: String?,
        val category: String?,
        val animated: Boolean,
        val tag: String?,
        val onComplete: (Any?) -> Unit
) {
    suspend operator fun invoke() {
        val fm = fragment.childFragmentManager
        val transaction = fm.beginTransaction()

        // With animated true, the new page enters from the left and the old one exits right, the
        // reverse of the default; each pop pair mirrors its entry pair.
        if (animated) {
            transaction.setCustomAnimations(
                R.anim.storyteller_enter_from_left,
                R.anim.storyteller_exit_to_right,
                R.anim.storyteller_enter_from_right,
                R.anim.storyteller_exit_to_left
            )
        } else {
            transaction.setCustomAnimations(
                R.anim.storyteller_enter_from_right,
                R.anim.storyteller_exit_to_left,
                R.anim.storyteller_enter_from_left,
                R.anim.storyteller_exit_to_right
            )
        }
        transaction.replace(fragment.binding.container.id, pagerFragment)
        transaction.runOnCommit(
            ClipsOpenRunnable(
                isBackPressed = animated,
                fragment = fragment,
                categoryId = category,
                sourceId = tag,
                pagerFragment = pagerFragment,
                listener = onComplete
            )
        )

        // The transaction is committed only after the clip data has been prepared.
        val clipsController = pagerFragment.clipsController.value
        if (startPageId != null) {
            clipsController.coroutineScope.launch {
                preloadClip(clipsController, startPageId)
            }.join()
        } else {
            clipsController.coroutineScope.launch {
                selectClipFlow(clipsController, defaultPageId)
            }.join()
        }

        // commit() schedules the transaction instead of running it at once, so category is set
        // before the transaction runs.
        transaction.commit()
        fragment.category = category
    }
}
