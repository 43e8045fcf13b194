package com.torsano.ui.pager.pages

/**
 * What a story page shows, as [BasePageViewModel.uiStateFlow] combines it: whether the page is
 * ready and active, the share controls ([etc]), and which parts of the story's UI are shown.
 */
data class UiState(
    val isReady: Boolean,
    val isActive: Boolean,
    val etc: ETCState,
    val platformShare: Boolean,
    val topSection: Boolean,
    val etcInteraction: Boolean,
    val inStoryDisplay: Boolean,
)

/** The page's share controls: whether they show, and whether sharing is under way. */
data class ETCState(
    val shouldShowETC: Boolean,
    val shareClicked: Boolean,
)
