/*
 * Builds the per-clip view model for the pager. create pulls a loading manager, link launcher and
 * player from the dependencies' providers and combines them with the clip, embed flag, parent
 * pager view model, analytics controller and injector held by this factory. Each call also gets
 * new ClipActionsUseCase and ClipStateUseCase instances.
 */
package app.clips.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ui.pager.ClipPagerViewModel
import com.torsano.ui.pager.ClipViewModel
import app.di.FeatureComponent
import app.clip.model.Clip
import app.tracking2.StoryAnalyticsController
import usecase.ClipActionsUseCase
import usecase.ClipStateUseCase

class ClipPagerViewModelFactory3(
    private val dependencies: ClipViewModelDependencies,
    private val clip: Clip,
    private val isEmbed: Boolean,
    private val clipPagerViewModel: ClipPagerViewModel,
    private val storyAnalyticsHandler: StoryAnalyticsController,
    private val injector: FeatureComponent
) : ViewModelProvider.Factory {

    /**
     * Creates a new instance of the given `Class`.
     *
     * @param modelClass a `Class` whose instance is requested
     *
     * @return a newly created ViewModel
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requires the ClipViewModelDependenciesImpl implementation; any other implementation
        // throws ClassCastException here.
        val providers = (dependencies as ClipViewModelDependenciesImpl).providers
        val loadingManager = providers.loadingManagerProvider.get()
        val linkLauncher = providers.linkLauncherProvider.get()
        val player = providers.playerProvider.get()
        // modelClass is never checked, so every request gets a ClipViewModel, cast unchecked to T.
        return ClipViewModel(
            clip,
            isEmbed,
            storyAnalyticsHandler,
            clipPagerViewModel,
            injector,
            loadingManager,
            linkLauncher,
            player,
            ClipActionsUseCase(),
            ClipStateUseCase()
        ) as T
    }
}
