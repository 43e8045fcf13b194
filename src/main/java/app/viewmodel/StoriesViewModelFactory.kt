/*
 * Builds a StoriesViewModel from the given data model whatever class is requested; because of the
 * unchecked cast, asking for another type fails only where the result is used.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.data.StorytellerStoriesDataModel

class StoriesViewModelFactory(private val dataModel: StorytellerStoriesDataModel) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StoriesViewModel(dataModel) as T
    }
}
