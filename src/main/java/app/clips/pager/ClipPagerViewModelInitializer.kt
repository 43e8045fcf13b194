/*
 * Builds the pager view model factory from the fragment's factory and scope plus the parent's
 * tracker.
 */
package app.clips.pager

import com.torsano.ui.pager.StorytellerClipsFragment

public class ClipPagerViewModelInitializer(private val fragment: ClipsFragment) : () -> ClipPagerViewModelFactory {
  /**
   * Throws if the parent fragment is absent or not a StorytellerClipsFragment.
   */
  override fun invoke(): ClipPagerViewModelFactory = ClipPagerViewModelFactory(
    fragment.viewModelFactory,
    fragment.scope,
    (fragment.parentFragment as StorytellerClipsFragment).tracker
  )
}
