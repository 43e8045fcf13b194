package app.clips.pager

/**
 * State of a clip page's data (the pager's feed); FeedSuccessState is the loaded state.
 */
abstract class ClipPageData
