/*
 * Builds a ClipPagerModel from the scope id, clip and analytics controller fixed at construction.
 * The requested model class is not consulted, so the same model type comes back for every request.
 */
package app.clips.pager

import app.tracking2.StoryAnalyticsController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.clip.model.Clip
import app.storyteller.viewer.ScopeId

internal class StoryViewModelFactory(private val component: com.torsano.StorytellerDi, private val scopeId: ScopeId, private val clip: Clip, private val analytics: StoryAnalyticsController) : ViewModelProvider.Factory {
    /**
     * Each create call gets the clip scope manager from the component's provider.
     */
    public override fun <T : ViewModel> create(modelClass: Class<T>): T =
            (ClipPagerModel(scopeId, clip, analytics, component.clipScopeManagerProvider.get()) as T)
}
