package app.tracking2

/**
 * The switches of one analytics tracker ([BaseAnalyticsTracker.config]): with [muteDismissEvents]
 * set, StoryEventTracker sends no dismissed-story or dismissed-ad event.
 */
class AnalyticsConfig {
    var muteDismissEvents: Boolean = false
}
