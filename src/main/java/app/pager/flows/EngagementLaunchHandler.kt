/*
 * Reacts to any page event by starting EmitValueCoroutine for the poll's page in the pager view
 * model's scope, then setting pollError.
 */
package app.pager.flows

import androidx.lifecycle.viewModelScope
import events.PageEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.clips.pager.EmitValueCoroutine

internal class EngagementLaunchHandler(
    private val owner: EngagementFragment
) : Function1<PageEvent, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(event: PageEvent) {
        val vm = owner.pagerViewModel
        val pageId = owner.pollViewModel.pageId
        // UNDISPATCHED runs it on this thread until its first suspension, before pollError is set.
        vm.viewModelScope.launch(
            start = CoroutineStart.UNDISPATCHED,
            block = EmitValueCoroutine(vm, pageId, null) as suspend CoroutineScope.() -> Unit
        )
        owner.pollViewModel.pollError.value = true
    }
}
