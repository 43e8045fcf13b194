/*
 * Acts by caseIndex. Case 0 runs the held value as a () -> Unit and returns Unit. Other cases
 * expose the StoryPagerViewModel's finishEvents as a read-only shared flow.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.asSharedFlow

internal class ViewModelFlowLambda(
    private val viewModel: Any,
    private val caseIndex: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                (viewModel as () -> Unit).invoke()
                Unit
            }
            else -> {
                val channel = (viewModel as StoryPagerViewModel).finishEvents
                // asSharedFlow wraps the same flow, so collectors see the view model's emissions
                // but cannot emit through it.
                channel.asSharedFlow()
            }
        }
    }
}
