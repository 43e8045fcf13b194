package app.story.content

import app.stories.list.StoryListData
import kotlinx.coroutines.flow.MutableStateFlow

/** The story list the stories views show, as StoryListLoader publishes it. */
interface StoriesListRepo

/** Keeps the published story list in a state flow; null until the first load. */
class DefaultStoriesListRepo : StoriesListRepo {
    val storyListData = MutableStateFlow<StoryListData?>(null)
}
