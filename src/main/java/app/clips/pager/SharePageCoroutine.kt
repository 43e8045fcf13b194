/*
 * Downloads a page's media through the download service, then passes the resulting uri and MIME
 * type to the share helper, with the story and the playback mode. A RuntimeException is logged and
 * sets shareClicked back to false.
 */
package app.clips.pager

import com.torsano.domain.entities.pages.Page
import com.torsano.ui.pager.StoryViewModel

class SharePageCoroutine(val viewModel: StoryViewModel, val page: Page) {
    suspend operator fun invoke() {
        try {
            val result = viewModel.downloadService.download(page.id, page.uri)
            viewModel.shareHelper.value.shareMediaStream(viewModel.storyState.story, page, result.uri, result.mimeType, viewModel.playbackMode)
        } catch (err: RuntimeException) {
            viewModel.loggingService.error("Failed to download content to share", "Storyteller", err)
            viewModel.shareClicked.value = false
        }
    }
}
