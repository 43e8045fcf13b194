package app.pager.flows

import com.torsano.ui.pager.pages.BasePageViewModel

/**
 * Sets the page's progress back to zero on every emission, whatever the flag.
 */
class ResetProgressAction(private val viewModel: BasePageViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        viewModel.progress = 0.0F
    }
}
