package app.tracking

/**
 * The clip page's event tracker, as StorytellerDi.inject(ClipFragment) hands it over; the page
 * tracks its events through the pager's analytics (ClipViewModel), so nothing calls it.
 */
class EventTracker
