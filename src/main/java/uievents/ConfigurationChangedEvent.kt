package uievents

/**
 * The story pager's activity changed configuration (StoryPagerActivityTablet sets one on the pager
 * view model's uiEvents).
 */
class ConfigurationChangedEvent
