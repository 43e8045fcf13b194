/*
 * Wraps the fragment's isInteracting state in a FlowTransform with kind 0 and passes it to
 * tx.h_2.e together with a CategoryLoadAction.
 */
package app.clips.pager

internal suspend fun CategoryLoadLambda(
    viewModel: ClipsFragment,
    source: ClipPageData
) {
    tx.h_2.e(
        FlowTransform(viewModel.viewModel.isInteracting, 0),
        CategoryLoadAction(viewModel, source, null),
    )
}
