package app.clips.pager

/**
 * Follows the page the clip pager settles on: the clip shown is marked viewed in every clips scope
 * whose controller runs (ClipScopeManager.markClipViewed), so a later feed order knows it.
 */
internal class ClipPositionTracker(private val fragment: ClipsFragment) {
    fun trackPosition(clipId: String) {
        fragment.tracker.markClipViewed(clipId)
    }
}

/** The pager's adapter, as ClipsFragment set it on its ViewPager2 (PagerPageChangeListener reads it). */
internal val ClipsFragment.clipPagerAdapter: ClipPagerAdapter get() = pager.adapter as ClipPagerAdapter

internal val ClipsFragment.positionTracker: ClipPositionTracker get() = ClipPositionTracker(this)
