/*
 * Packs three unrelated producers into one function object, with switchId picking the branch and
 * capture cast to whatever that branch needs. Branch 0 returns an activity's ViewModelStore.
 * Branch 1 builds a ClipPagerViewModelFactory from a ClipFragment's fields and its pager tracker.
 * Any other value fetches the page repository from a BasePageViewModel's scope.
 */
package app.link

import androidx.activity.ComponentActivity
import app.clips.pager.ClipFragment
import app.clips.pager.ClipPagerViewModelFactory
import app.clips.pager.clipLikeViewModelFactory
import app.clips.pager.clipPagerViewModelOf
import app.di.FeatureComponent
import com.torsano.ui.pager.pages.BasePageViewModel

class ClipPagerFactoryLambda(private val capture: Any, private val switchId: Int) : () -> Any {

    /**
     * Nothing checks capture up front, so a capture of the wrong type for the chosen branch throws
     * ClassCastException at its cast.
     */
    override fun invoke(): Any = when (switchId) {
        0 -> (capture as ComponentActivity).viewModelStore
        1 -> {
            val captured = capture as ClipFragment
            val localClipLikeViewModelFactory = captured.clipLikeViewModelFactory
            val localScopeId = captured.scopeId
            val clip = captured.clip
            val localPagerTracker = captured.clipPagerViewModelOf().pagerTracker
            ClipPagerViewModelFactory(localClipLikeViewModelFactory, localScopeId, clip, localPagerTracker)
        }
        else -> {
            val viewModelClip = capture as BasePageViewModel
            val inherited = viewModelClip.scope
            val daggerScope = inherited as FeatureComponent
            daggerScope.pageRepository.get()
        }
    }
}
