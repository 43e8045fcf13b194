/*
 * A no-argument function object whose index picks the work: 0 loads items from the fragment's data
 * source manager for its scope id, and any other index returns the response result's current data
 * value. The receiver must match the branch's type, or the cast throws ClassCastException.
 */
package app.pager.flows

import app.remote.result.ResponseResult
import app.storyteller.viewer.ScopeId

class DataSourceLambda(
    val receiver: Any,
    val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                val fragment = receiver as StorytellerEngagementFragment
                val dataSource = fragment.datasourceManager
                val scopeId = fragment.storyInfo as ScopeId
                dataSource.loadItems(scopeId)
            }
            else -> {
                val responseResult = receiver as ResponseResult
                responseResult.data.value
            }
        }
    }
}
