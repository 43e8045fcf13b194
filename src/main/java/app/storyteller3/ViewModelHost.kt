package app.storyteller3

import androidx.lifecycle.ViewModel

/**
 * A screen that hands its view models to the fragments it hosts (app/clips/pager/ClipsFragment.kt;
 * ClipPagerViewModelDelegate and StoryPagerViewModelDelegate walk the activity and parent
 * fragments for one). Null when the host has no view model of that type.
 */
interface ViewModelHost {
    fun <T : ViewModel> provideViewModel(type: Class<T>): T?
}
