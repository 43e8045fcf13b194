/*
 * Turns each emitted page into a Boolean, true when its id equals the page view model's pageId,
 * and passes that Boolean downstream.
 */
package app.pager.flows

import com.torsano.domain.entities.pages.Page
import com.torsano.ui.pager.pages.BasePageViewModel
import kotlinx.coroutines.flow.FlowCollector

class CurrentPageFilter(private val downstream: FlowCollector<Boolean>, private val pageModel: BasePageViewModel) :
    FlowCollector<Page?> {
    override suspend fun emit(value: Page?) = downstream.emit(value?.id == pageModel.pageId)
}
