package storypager

import com.torsano.ui.pager.StoryPagerViewModel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The pager's finish requests as a read-only flow, for its activity to collect.
 */
class ScreenStateInitializer(
    private val viewModel: StoryPagerViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> SharedFlow<Any> {
    override fun invoke(): SharedFlow<Any> = viewModel.finishEvents.asSharedFlow()
}
