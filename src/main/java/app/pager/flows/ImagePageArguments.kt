package app.pager.flows

import androidx.lifecycle.ViewModelProvider
import app.component.AnswerTracker
import app.di.FeatureComponent
import app.storyteller.viewer.StorytellerDataSource
import theme.ThemeProvider

// The image page's (FragmentWithArgs's) lazily read page id, theme and view-model factory.

/** The page's page id argument (ARG_PAGE_ID); a missing one fails. */
class ImagePageIdArgument(private val fragment: FragmentWithArgs, private val kind: Int) : () -> String {
    override fun invoke(): String = requireNotNull(fragment.requireArguments().getString("ARG_PAGE_ID")) {
        "Bundle missing required extra: [pageId] ARG_PAGE_ID"
    }
}

/** The page's theme: its scope's theme provider. */
class ImagePageThemeLambda(private val fragment: FragmentWithArgs, private val kind: Int) : () -> ThemeProvider {
    override fun invoke(): ThemeProvider = (fragment.pagerResetLazy.value as FeatureComponent).themeProvider.get()
}

/**
 * The image view model's factory, built from the page's arguments, its scope, the story's view
 * model and the story pager's data source.
 */
class ImageViewModelFactoryProducer(private val fragment: FragmentWithArgs, private val kind: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ImageViewModelFactory(
        fragment.dependency,
        fragment.storyViewModelAccessorLazy.value as StorytellerDataSource,
        fragment.storyViewModelLazy.value,
        fragment.argumentLazy.value,
        fragment.storyArgumentLazy.value,
        fragment.pagerResetLazy.value as AnswerTracker,
    )
}
