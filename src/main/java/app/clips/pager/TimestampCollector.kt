package app.clips.pager

import com.torsano.domain.entities.pages.Page
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that maps a [Page] item to its timestamp
 * before forwarding the result to the downstream [collector].
 * Equivalent to `map { page -> page.timestamp }` fused into the collect step.
 */
class TimestampCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Page> {
    /**
     * Every page is forwarded one-to-one; nothing is filtered or dropped.
     */
    override suspend fun emit(value: Page) {
        collector.emit(value.timestamp)
    }
}
