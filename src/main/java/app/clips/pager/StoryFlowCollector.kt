/*
 * Wraps the view model's eventFlow with tx.c0_2 and passes the result to tx.h_2.d.
 */
package app.clips.pager

internal suspend fun StoryFlowCollector(
    viewModel: ClipsFragment
) {
    tx.h_2.d(tx.c0_2(viewModel.viewModel.eventFlow))
}
