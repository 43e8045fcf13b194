package uievents

/**
 * The story viewer's configuration changed (StoryPagerActivityTablet publishes one per change).
 * Not a data class: each event is a new object, so a state flow holding one still emits the next.
 */
class ConfigurationChangedEvent
