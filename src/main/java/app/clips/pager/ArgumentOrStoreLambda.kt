/*
 * Gives either a story fragment's required story id or a view model store owner, chosen by
 * variant.
 */
package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner

public class ArgumentOrStoreLambda(private val target: Any?, private val variant: Int) : Function0<Any> {
  override fun invoke(): Any {
    return when (this.variant) {
      // Throws if the fragment has no arguments or the ARG_STORY_ID string is absent.
      0 -> requireNotNull((target as StoryFragment).requireArguments().getString("ARG_STORY_ID")) {
        "Bundle missing required extra: [storyId] ARG_STORY_ID"
      }

      else -> (target as Function0<ViewModelStoreOwner>).invoke()
    }
  }
}
