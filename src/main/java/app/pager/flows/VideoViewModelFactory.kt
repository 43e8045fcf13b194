/*
 * Builds a VideoViewModel for whatever model class is requested. It uses the data source, story
 * view model, URL, media id and graph held here, plus a media preloader, player and logger taken
 * from the video component's delegate factory.
 */
package app.pager.flows

import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.VideoViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.FeatureComponent
import app.storyteller.viewer.StorytellerDataSource

class VideoViewModelFactory(val videoComponent: VideoComponent, val dataSource: StorytellerDataSource, val storyViewModel: StoryViewModel, val url: String, val mediaId:String, val graph: FeatureComponent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast requires the component to be a VideoComponentImpl; any other implementation
        // throws ClassCastException.
        val providers = (videoComponent as VideoComponentImpl).delegateFactory
        // Each provider's get() is called on every create, so those providers decide whether
        // instances are new or shared.
        return VideoViewModel(dataSource, storyViewModel, url, mediaId, graph, providers.mediaPreloaders.get(), providers.players.get(), providers.loggers.get()) as T
    }
}
