package app.storyteller.viewer

import android.app.Activity
import com.torsano.Storyteller
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.StorytellerListViewStyle

class StorytellerViewerSession {
    private val viewModelLazy: Lazy<StorytellerDataSource>

    private val defaultLazy: Lazy<StorytellerDataSource>

    val viewModel: StorytellerDataSource
        get() {
            return this.viewModelLazy.value
        }

    /**
     * Reading viewModel here forces the lazy to build immediately, so interactions are enabled
     * before any open call.
     */
    init {
        this.defaultLazy = lazy<StorytellerDataSource>(GlobalDataSourceProvider())
        this.viewModelLazy = lazy<StorytellerDataSource>(ViewCreationLambda(this))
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
        themeHolder.listStyle = listViewStyle
        val dataSource: StorytellerDataSource = this.viewModel
        dataSource.setCategories(list = emptyList())
        // If the pager can open from data already loaded, no load is started; otherwise errors
        // from this attempt are ignored and load retries.
        if (dataSource.openStoryPager(activity = context, initialStoryId = null, storyId = storyId, startAt = null, storiesReplaceFilter = false, loadingMode = PlaybackMode.LIST, onFailure = NoOpErrorHandler())) {
            return
        }
        // Stories are loaded first, then PlaybackLauncher reports failures to onError.
        dataSource.load(storyId = storyId, onComplete = PlaybackLauncher(dataSource, context, storyId, onError))
    }

    /**
     * Same as openStory, but the id is passed as the initial story with list mode, and loading
     * goes by slug.
     */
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
        dataSource.setCategories(list = emptyList())
        // Both open methods reset categories to empty so an earlier category filter does not limit
        // the stories shown.
        if (dataSource.openStoryPager(activity = context, initialStoryId = storyId, storyId = null, startAt = null, storiesReplaceFilter = false, asList = true, loadingMode = PlaybackMode.LIST, onFailure = ErrorIgnoringHandler())) {
            return
        }
        dataSource.load(slug = storyId, onComplete = ListPlaybackLambda(dataSource, context, storyId, onError))
    }
}
