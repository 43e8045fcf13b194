package app.video

/**
 * Marks a screen (activity or fragment) that can own the shared [StorytellerPlayer].
 */
interface LifecycleAware
