/*
 * Each call creates a value from the fragment's tracker, using its uiState and logger.
 */
package app.clips.pager

class ManagerCreateLambda(private val viewModel: ClipsFragment) : () -> Any {
    override fun invoke(): Any {
        return viewModel.tracker.create(
            viewModel.uiState,
            viewModel.logger
        )
    }
}
