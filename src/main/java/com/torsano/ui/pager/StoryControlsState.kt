package com.torsano.ui.pager

/**
 * A story's controls as its pages read them: whether the sound is off and whether the story's UI
 * (title, buttons) is shown.
 */
data class StoryControlsState(
    val isMuted: Boolean = false,
    val showUi: Boolean = true,
)
