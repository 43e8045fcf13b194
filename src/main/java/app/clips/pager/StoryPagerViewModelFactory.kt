/*
 * Hands ViewModelProvider a StoryPagerViewModel built from the data source and tracker passed in,
 * plus three objects taken from the providers of a ClipStateHolder.
 */
package app.clips.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ui.pager.StoryPagerViewModel
import app.storyteller.viewer.StorytellerDataSource
import app.component.AnswerTracker

/**
 * Builds a [StoryPagerViewModel] from the data source, the tracker and the
 * providers held by [component].
 */
internal class StoryPagerViewModelFactory(
    val component: ClipStateMarker,
    val scope: StorytellerDataSource,
    val dependencies: AnswerTracker,
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked: each call builds a new StoryPagerViewModel and casts it to T, and
     * a component that is not a ClipStateHolder throws ClassCastException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (component as ClipStateHolder).state.let { providers ->
            StoryPagerViewModel(
                scope,
                dependencies,
                providers.interactionProvider.get(),
                providers.dismissProvider.get(),
                providers.scopeProvider.get(),
            ).let { @Suppress("UNCHECKED_CAST") it as T }
        }
}
