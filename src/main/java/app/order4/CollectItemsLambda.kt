/*
 * Keeps bannerState's photos in step with the session photo repository, copying each emitted list
 * of photo strings into it.
 */
package app.order4

import app.core.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectItemsLambda(private val viewModel: OrderReviewViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        val stage = viewModel.photoInteractors.getSessionPhotosInteractor.takePhotoRepository.photos()
        val destination: suspend (List<String>) -> Unit = { items ->
            viewModel.bannerState.update {
                copy(
                    photos = items,
                )
            }
        }
        // collectLatest suspends for as long as the photos flow stays active.
        stage.collectLatest(action = destination)
    }
}
