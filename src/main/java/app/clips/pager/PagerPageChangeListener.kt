/*
 * Reacts to ViewPager2 swipes for the clips fragment. Both scroll callbacks fade out the play
 * card, and the view model's isInteracting stays true until the scroll state returns to idle. A
 * selected page is looked up in the adapter's clips by the pager's current item. Missing or fake
 * sections are skipped; otherwise the clip's position is tracked before the view model is told of
 * the selection.
 */
package app.clips.pager

import androidx.viewpager2.widget.ViewPager2
import app.storyteller3.fadeOut

internal class PagerPageChangeListener(
    private val clipPagerFragment: ClipsFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        clipPagerFragment.binding.playCard.fadeOut()

        // This understands the current state of swipe interaction
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                // User has stopped swiping between clips
                clipPagerFragment.viewModel.isInteracting.value = false
            }
            else -> {
                clipPagerFragment.viewModel.isInteracting.value = true
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
        clipPagerFragment.binding.playCard.fadeOut()
    }

    override fun onPageSelected(position: Int) {
        // Selections are ignored while suppressSelection is set; ClipsFragmentResetAction clears
        // it.
        if (clipPagerFragment.suppressSelection) return

        val viewPagerCurrentItem = clipPagerFragment.pager.currentItem
        val adapter = clipPagerFragment.clipPagerAdapter
        val section = adapter.clips.getOrNull(viewPagerCurrentItem)
        val clip = if (section == null || section.isFake) null else section.clip
        if (clip != null) {
            clipPagerFragment.positionTracker.trackPosition(clip.id)
            clipPagerFragment.viewModel.onClipSelected(clip)
        }
    }
}
