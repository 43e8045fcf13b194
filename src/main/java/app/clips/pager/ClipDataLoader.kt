/*
 * Suspends while the view model's media cache loads ads for the given clip's id.
 */
package app.clips.pager

import app.clip.model.Clip
import com.torsano.ui.pager.ClipPagerViewModel

public class ClipDataLoader(private val model: ClipPagerViewModel) {
  public suspend operator fun invoke(clip: Clip) {
    model.mediaCache.loadClipAdsSuspend(clip.id)
  }
}
