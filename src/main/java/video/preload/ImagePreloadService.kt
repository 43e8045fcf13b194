package video.preload

import com.torsano.domain.entities.pages.Page

/**
 * Loads the images of story pages ahead of display.
 */
interface ImagePreloadService {

    fun preloadPage(page: Page, tag: TagKey)
}
