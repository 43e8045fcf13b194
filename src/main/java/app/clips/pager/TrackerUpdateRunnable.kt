/*
 * Applies source and referrer to the fragment's tracker, copies the fragment's play flag into the
 * clip pager's view model, and then clears the fragment's stack.
 */
package app.clips.pager

import com.torsano.ui.pager.StorytellerClipsFragment

internal class TrackerUpdateRunnable(private val fragment: StorytellerClipsFragment, private val source: String?, private val referrer: String?) : Runnable {
    public override fun run() {
        fragment.tracker.source = source
        fragment.tracker.referrer = referrer
        // Throws if clipPagerFragment is null, and then the stack is not cleared.
        val clipPagerFragment: ClipsFragment = fragment.clipPagerFragment!!
        val value: Boolean = fragment.shouldPlay
        clipPagerFragment.viewModel.shouldPlay.value = value
        fragment.stack.clear()
    }
}
