package video.preload

/**
 * Owner of preload work (a page's view model): the image requests and video cache jobs started
 * for it are cancelled together through this key.
 */
interface TagKey
