package video.preload

/**
 * Caches the first part of the videos a story or clip will play.
 */
interface VideoPreloadService {

    fun cacheVideo(url: String, tag: TagKey, isAd: Boolean, isPriority: Boolean)

    fun cancelForTag(preFetcher: TagKey)
}
