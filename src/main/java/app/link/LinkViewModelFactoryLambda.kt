/*
 * One function object holds three producers chosen by switchId. Branch 0 makes a
 * LinkProgressObserver for a LinkActivity. Branch 1 builds a StoryViewModelFactory from the DI
 * container and a ClipFragment's scope id, clip and pager tracker. Any other value resolves
 * creation extras from a lazily held owner.
 */
package app.link

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.clips.pager.ClipFragment
import app.clips.pager.StoryViewModelFactory
import com.torsano.ui.link.LinkActivity

class LinkViewModelFactoryLambda(private val capture: Any, private val switchId: Int) : () -> Any {

    override fun invoke(): Any = when (switchId) {
        0 -> LinkProgressObserver(capture as LinkActivity)
        1 -> {
            val captured = capture as ClipFragment
            val localClipShareViewModelFactory = com.torsano.getDi()
            val scopeId = captured.scopeId
            val selectedClip = captured.clip
            val pagerTracker = captured.clipPagerViewModel.pagerTracker
            StoryViewModelFactory(
                localClipShareViewModelFactory,
                scopeId,
                selectedClip,
                pagerTracker
            )
        }
        else -> {
            // Reading value forces the Lazy; if the result has no default factory, Empty extras
            // are returned instead of throwing.
            val viewModelClip = capture as Lazy<*>
            (viewModelClip.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
