package ls

import android.content.Context
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Story pages' media downloaded to files, for sharing a page as media (StoryViewModel.share with
 * ShareMethod.MEDIA): one file a page, `storyteller_pages/<storyId>/<pageId>` in the app's cache
 * directory.
 */
class StoryCache(private val context: Context, private val okHttpClient: OkHttpClient) {

    /** The media address of each page handed to [preload], by "storyId/pageId". */
    private val mediaUrls = ConcurrentHashMap<String, String>()

    fun isPageDownloaded(storyId: String, pageId: String): Boolean = file(storyId, pageId).exists()

    fun getFilePath(storyId: String, pageId: String): String = file(storyId, pageId).absolutePath

    /**
     * Downloads the media of [pages] (of [story]); a page already on file is downloaded again only
     * with [replace].
     */
    suspend fun preload(pages: List<Page>, story: Story, replace: Boolean) {
        pages.forEach { page ->
            mediaUrls["${story.id}/${page.id}"] = page.uri
            if (replace || !isPageDownloaded(story.id, page.id)) {
                download(story.id, page.id)
            }
        }
    }

    /** The file of the page, downloaded first when it is not on file yet. */
    suspend fun downloadPage(storyId: String, pageId: String): String {
        if (!isPageDownloaded(storyId, pageId)) {
            download(storyId, pageId)
        }
        return getFilePath(storyId, pageId)
    }

    private suspend fun download(storyId: String, pageId: String) = withContext(Dispatchers.IO) {
        val url = mediaUrls["$storyId/$pageId"] ?: throw IOException("No media known for page $pageId of story $storyId")
        val target = file(storyId, pageId)
        target.parentFile?.mkdirs()
        // Written to a temporary file first, so a failed download never passes for a complete one.
        val partial = File(target.path + ".part")
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Download of $url failed: ${response.code}")
            partial.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
        partial.renameTo(target)
    }

    private fun file(storyId: String, pageId: String) =
        File(context.cacheDir, "storyteller_pages/$storyId/$pageId")
}
