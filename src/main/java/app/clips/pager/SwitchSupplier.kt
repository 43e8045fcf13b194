/*
 * One supplier type whose kind picks the value. Kind 0 returns the story ads use case from the
 * pager view model's feature scope; any other kind returns the page id from the owner's arguments.
 */
package app.clips.pager

import app.di.FeatureComponent
import app.feed.GetStoryAdsUseCase
import app.pager.flows.StoryScopeHolderB
import com.torsano.ui.pager.StoryPagerViewModel

class SwitchSupplier(
  val owner: Any,
  val kind: Int,
) : Any(), () -> Any? {
  override fun invoke(): Any {
    return when (kind) {
      0 -> {
        val holder = owner as StoryPagerViewModel
        ((holder.scope as FeatureComponent).storyAdsUseCaseProvider.get() as GetStoryAdsUseCase)
      }

      else -> {
        val host = owner as StoryScopeHolderB
        val bundle = host.requireArguments()
        // A missing ARG_PAGE_ID throws IllegalArgumentException instead of returning null.
        val extra = bundle.getString(
          "ARG_PAGE_ID",
        )
          ?: throw IllegalArgumentException(
            "Bundle missing required extra: [pageId] ${"ARG_PAGE_ID"}",
          )
        extra
      }
    }
  }
}
