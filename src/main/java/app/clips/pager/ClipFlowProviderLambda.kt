/*
 * Lambda returning f1_2 applied to the clip pager view model's clip flow.
 */
package app.clips.pager

import com.torsano.ui.pager.ClipPagerViewModel
import tx.f1_2

class ClipFlowProviderLambda(private val viewModel: ClipPagerViewModel) : () -> Any {
    override fun invoke(): Any = f1_2(viewModel.clipFlow)
}
