/*
 * Opens stories, pages or categories in a pager through one data source kept for the session. Each
 * open call sets up the data source, then tries to open the pager on data already present; only
 * when that returns false does it load, and PlaybackAfterLoad continues after the load with the
 * caller's error callback. The two story methods also apply a theme and the automatic list style
 * first. Errors from the first attempt go to NoOpErrorHandler, so the caller's onError is handed
 * only to the load path.
 */
package app.storyteller.viewer

import android.app.Activity
import app.component.AnswerTracker
import com.torsano.Storyteller
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.StorytellerListViewStyle

class StorytellerViewerSession {
    private val viewModelLazy: Lazy<StorytellerDataSource>

    val component: Lazy<AnswerTracker>

    val viewModel: StorytellerDataSource
        get() {
            return this.viewModelLazy.value
        }

    init {
        this.component = lazy<AnswerTracker>(GlobalDataSourceProvider)
        // Must be assigned before viewModel is read, since the getter reads this lazy.
        this.viewModelLazy = lazy<StorytellerDataSource> { ViewCreationLambda(this, 0).invoke() as StorytellerDataSource }
        // Reading viewModel here builds the data source while the session is constructed, so its
        // creation is not deferred.
        val dataSource: StorytellerDataSource = this.viewModel
        dataSource.interactionsEnabled = true
    }

    fun openStory(context: Activity, storyId: kotlin.String?, onError: (Error) -> Unit) {
        // Fall back to the global theme when this session has none set
        var theme = this.viewModel.themeHolder.theme
        if (theme == null) {
            theme = Storyteller.globalUiThemeOrDefault()
        }
        var listViewStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO
        val themeHolder = this.viewModel.themeHolder
        themeHolder.theme = theme
        // The theme and list style are written on each call, so a later call replaces what an
        // earlier one set.
        themeHolder.listStyle = listViewStyle
        val dataSource: StorytellerDataSource = this.viewModel
        // Clears any categories an earlier openCategory call left on the shared data source, so
        // this open is not limited to one category.
        dataSource.setCategories(value = emptyList())
        // A true result means the pager opened on data already present, so no load is started.
        if (dataSource.openStoryPager(activity = context, storyId = storyId, skipReadStories = false, playbackMode = PlaybackMode.LIST, onError = NoOpErrorHandler)) {
            return
        }
        dataSource.load(storyId = storyId, afterLoadDone = PlaybackAfterLoad(dataSource, context, storyId, null, onError))
    }

    fun openStoryAsList(context: Activity, storyId: kotlin.String?, onError: (Error) -> Unit) {
        var theme = this.viewModel.themeHolder.theme
        if (theme == null) {
            theme = Storyteller.globalUiThemeOrDefault()
        }
        var listViewStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO
        val themeHolder = this.viewModel.themeHolder
        themeHolder.theme = theme
        themeHolder.listStyle = listViewStyle
        val dataSource: StorytellerDataSource = this.viewModel
        dataSource.setCategories(value = emptyList())
        if (dataSource.openStoryPager(activity = context, storyId = storyId, skipReadStories = false, playbackMode = PlaybackMode.LIST, onError = NoOpErrorHandler)) {
            return
        }
        dataSource.load(storyId = storyId, afterLoadDone = PlaybackAfterLoad(dataSource, context, storyId, null, onError))
    }

    /** Opens the pager on the story holding [pageId], loading the stories first when they are not there yet. */
    fun openPage(context: Activity, pageId: String?, onError: (Error) -> Unit) {
        val dataSource: StorytellerDataSource = this.viewModel
        dataSource.setCategories(value = emptyList())
        // The page id is passed and no story id, so the pager and the later load are both keyed by
        // page.
        if (dataSource.openStoryPager(activity = context, pageId = pageId, skipReadStories = false, playbackMode = PlaybackMode.LIST, onError = NoOpErrorHandler)) {
            return
        }
        dataSource.load(pageId = pageId, afterLoadDone = PlaybackAfterLoad(dataSource, context, null, pageId, onError))
    }

    /** Opens the stories of [category], at [storyId] or else at its first story. */
    fun openCategory(context: Activity, category: String, storyId: String?, onError: (Error) -> Unit) {
        val dataSource: StorytellerDataSource = this.viewModel
        dataSource.setCategories(value = listOf(category))
        // useFirstStory is true only when storyId is null, for example a null id opens the
        // category's first story.
        if (dataSource.openStoryPager(activity = context, storyId = storyId, skipReadStories = false, useFirstStory = storyId == null, playbackMode = PlaybackMode.LIST, onError = NoOpErrorHandler)) {
            return
        }
        dataSource.load(storyId = storyId, afterLoadDone = PlaybackAfterLoad(dataSource, context, storyId, null, onError, useFirstStory = storyId == null))
    }

    /**
     * Opens the story the app names by its own id: the feed's stories carry no id but their story
     * id, so [externalId] is opened as one.
     */
    fun openStoryByExternalId(context: Activity, externalId: String?, onError: (Error) -> Unit) =
        openStory(context, externalId, onError)
}
