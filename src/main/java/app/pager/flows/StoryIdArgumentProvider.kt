/*
 * Returns the story id from the fragment's arguments, failing with IllegalArgumentException when
 * that entry is absent or null.
 */
package app.pager.flows

class StoryIdArgumentProvider(private val fragment: StorytellerEngagementFragment) {

    operator fun invoke(): String {
        val bundle = this.fragment.requireArguments()
        return requireNotNull(bundle.getString("ARG_STORY_ID")) {
            "Bundle missing required extra: [storyId] ARG_STORY_ID"
        }
    }
}
