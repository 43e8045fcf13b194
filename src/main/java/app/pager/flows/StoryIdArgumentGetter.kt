/*
 * Reads the story id from the fragment arguments and throws IllegalArgumentException when it is
 * absent.
 */
package app.pager.flows

class StoryIdArgumentGetter(private val fragment: StoryPageFragment) : () -> String {
    override fun invoke(): String = requireNotNull(fragment.requireArguments().getString("ARG_STORY_ID")) {
        "Bundle missing required extra: [storyId] ARG_STORY_ID"
    }
}
