package storypager

import com.torsano.ui.pager.StoryPagerViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

/**
 * On each event of the data source (a new load): the pager's running page work is cancelled and
 * the pager shows as loading.
 */
class DataEventsBlock(
    private val viewModel: StoryPagerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (FlowCollector<Unit>, Unit) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, event: Unit) {
        viewModel.coroutineScope.cancel()
        viewModel.loadingFlow.value = true
    }
}
