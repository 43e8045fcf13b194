package app.clips.pager

import app.tracking2.StoryAnalyticsController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.clip.model.Clip
import app.storyteller.viewer.ScopeId

/**
 * Builds only ClipPagerModel, whatever class is requested; the unchecked cast defers any mismatch
 * to the caller's use.
 */
internal class StoryViewModelFactory(private val component: DIAwareComponent, private val scopeId: ScopeId, private val clip: Clip, private val analytics: StoryAnalyticsController) : ViewModelProvider.Factory {
    /**
     * The component must also be a SourceHolder, and each create call gets a fresh clip scope
     * manager from the provider.
     */
    public override fun <T : ViewModel> create(modelClass: Class<T>): T =
            (ClipPagerModel(scopeId, clip, analytics, (component as SourceHolder).source.clipScopeManagerProvider.get()) as T)
}
