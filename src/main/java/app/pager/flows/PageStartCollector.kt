/*
 * For each received value, whatever it is, reports the model's story and page as started.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.BasePageViewModel

class PageStartCollector(private val model: BasePageViewModel) : suspend (Boolean) -> Unit {

    override suspend fun invoke(eventResponse: Boolean) {
        model.dataSource.pageEvents.onPageStarted(model.storyId, model.pageId)
    }
}
