package app.stories

import app.storyteller.StorytellerDelegateInit
import stories.StoriesManager

/**
 * Created once when Koin starts (app/di19/AppModule.kt): registers the app's stories delegate
 * ([StoriesManager], the SDK's ad source and "navigate to app" handler) with the stories SDK.
 */
class StoriesDefaultInitializer(storiesManager: StoriesManager) {
    init {
        StorytellerDelegateInit(storiesManager)()
    }
}
