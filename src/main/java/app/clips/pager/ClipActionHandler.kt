package app.clips.pager

/**
 * A clip page's action handler, as StorytellerDi.inject(ClipFragment) hands it over; the page's
 * buttons hand their actions to ClipViewModel.handleAction.
 */
class ClipActionHandler
