package app.viewmodel

/** The list screens' view model of either kind (clips or stories), as the compose list reads it. */
typealias StorytellerViewModel = StorytellerListViewModel<*>
