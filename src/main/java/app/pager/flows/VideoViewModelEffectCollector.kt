/*
 * Restarts the view model's video job. Any previous job is cancelled first, and a new VideoLoadJob
 * is launched in viewModelScope only when enabled is true, so false just stops it.
 */
package app.pager.flows

import androidx.lifecycle.viewModelScope
import com.torsano.ui.pager.pages.VideoViewModel
import kotlinx.coroutines.launch

class VideoViewModelEffectCollector(
    val viewModel: VideoViewModel
) {
    suspend operator fun invoke(enabled: Boolean) {
        viewModel.videoJob?.cancel(null)
        if (enabled) {
            viewModel.videoJob = viewModel.viewModelScope.launch(
                block = VideoLoadJob(viewModel)
            )
        }
    }
}
