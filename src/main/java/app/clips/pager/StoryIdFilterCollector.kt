/*
 * Passes a page change request downstream only when its page's story id equals the fragment's
 * storyId. Requests for other stories are dropped.
 */
package app.clips.pager

import app.storyteller.viewer.PageChangeRequest
import kotlinx.coroutines.flow.FlowCollector

class StoryIdFilterCollector(private val downstream: FlowCollector<Any?>, private val viewModel: StoryFragment) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        if ((value as PageChangeRequest).page.storyId == viewModel.storyId) downstream.emit(value = value)
    }
}
