/*
 * Builds a new StoryViewModelFactory2 on each call, reading the fragment's story id, pager view
 * model, playback mode and tracker as they are at that moment.
 */
package app.clips.pager

class StoryViewModelProvider(
    private val owner: StoryFragment,
) : () -> StoryViewModelFactory2 {
    override fun invoke(): StoryViewModelFactory2 {
        val dependencyProvider = owner.storyViewModelFactory
        return StoryViewModelFactory2(
            factory = dependencyProvider,
            storyId = owner.getStoryId(),
            pagerViewModel = owner.storyPagerViewModel,
            playbackMode = owner.storyViewType.value,
            scope = owner.scope.value,
        )
    }
}
