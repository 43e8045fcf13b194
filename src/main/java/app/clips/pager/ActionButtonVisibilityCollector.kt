/*
 * Maps each incoming page to whether its swipe-up action button should be visible, and passes that
 * Boolean downstream.
 */
package app.clips.pager

import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.ActionTypeDto
import kotlinx.coroutines.flow.FlowCollector

internal class ActionButtonVisibilityCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?): Unit {
        val page: Page = value as Page
        // Store pages need text and a Play Store id, while every other action type needs text and
        // a URL. Blank strings count as missing.
        val visible: Boolean = when (page.actionType) {
            ActionTypeDto.STORE -> page.swipeUpText.isNotBlank() && page.playStoreId.isNotBlank()
            else -> page.swipeUpUrl.isNotBlank() && page.swipeUpText.isNotBlank()
        }
        downstream.emit(value = visible)
    }
}
