package app.story.clips

import app.storyteller3.ActivityDelegate
import app.storyteller3.StoryRepoDelegate
import app.storyteller3.StoryRepository

/**
 * The three event streams of one clips scope, as the Compose clips list forwards them to its
 * delegate: load results, user interactions and pager events (the same ones [ClipPagerPresenter]
 * binds to a clips view).
 */
class ClipEventSources(
    val storyRepository: StoryRepoDelegate,
    val interactionRepository: ActivityDelegate,
    val pagerActivityRepository: StoryRepository,
)
