/*
 * Forwards each numeric value multiplied by the page's duration and then by 1000, as a Float. For
 * example, 0.5 with duration 10 emits 5000.0.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.BasePageViewModel
import kotlinx.coroutines.flow.FlowCollector

class DurationMappingCollector(
    val upstream: FlowCollector<Any>,
    val viewModel: BasePageViewModel
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val fraction = (value as Number).toFloat().times(viewModel.page.duration)
        upstream.emit(fraction * 1000L)
    }
}
