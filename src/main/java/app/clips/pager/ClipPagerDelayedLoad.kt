/*
 * Clears the clips repository's in-memory cache after a short pause, taking the repository from
 * the pager view model's downloader.
 */
package app.clips.pager

import clips.repo.ClipsRepository
import com.torsano.ui.pager.ClipPagerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ClipPagerDelayedLoad(
  val viewModel: ClipPagerViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Cancelling the calling coroutine during this wait skips the clearing.
    delay(200L)
    val repository = viewModel.downloader.value as ClipsRepository
    // Runs the repository work on its own IO dispatcher
    withContext(repository.ioDispatcher) {
      repository.memorySource.clearCache()
    }
  }
}
