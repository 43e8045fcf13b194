/*
 * Waits, joining viewModel.job again while isLoading stays true, then calls onIdle.
 */
package app.storyteller.viewer

internal class DrainPendingTasks(
    private val viewModel: StoryAdsManager2,
    private val onIdle: () -> Unit
) {

    suspend operator fun invoke() {
        while (viewModel.isLoading.get()) {
            viewModel.job.join()
        }
        onIdle()
    }
}
