package storypager

import com.torsano.ui.pager.StoryPagerViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The pager's view state: [showFlag] is set once the pager may show its content.
 */
class StateInitializer(
    @Suppress("UNUSED_PARAMETER") viewModel: StoryPagerViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> StateInitializer.PagerState {
    class PagerState {
        val showFlag = MutableStateFlow(false)
    }

    override fun invoke(): PagerState = PagerState()
}
