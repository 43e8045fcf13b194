/*
 * When visible, starts EmitValueCoroutine for the quiz page in the pager view model's scope; in
 * both cases it then shows or hides the overlay container.
 */
package app.pager.flows

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.clips.pager.EmitValueCoroutine

internal class EngagementOverlayVisibility(
    private val owner: QuizFragment
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(visible: Boolean): Unit {
        if (visible) {
            val vm = owner.storyViewModel.pagerViewModel
            val pageId = owner.quizViewModel.pageId
            vm.viewModelScope.launch(
                start = CoroutineStart.UNDISPATCHED,
                block = EmitValueCoroutine(vm, pageId) as suspend CoroutineScope.() -> Unit
            )
        }
        // 0 is View.VISIBLE and 8 is View.GONE; the binding must still exist here or !! throws.
        owner.binding!!.overlayContainer.setVisibility(if (visible) 0 else 8)
    }
}
