package app.storyteller.viewer

/** Runs after a story change has been applied (StoryChangeLauncher, PlaybackLauncher). */
typealias StoryChangeCallback = suspend () -> Unit
