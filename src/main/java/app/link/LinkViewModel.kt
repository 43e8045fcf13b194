package app.link

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * State of the in-app browser for one swipe-up [url]: the page's loading progress ([data], read
 * as [pageState]) and the screen actions ([action]).
 */
class LinkViewModel(val url: String) : ViewModel() {

    /** The url shown and its loading progress; progress 0 means "load [LinkData.url]". */
    val data = MutableLiveData<LinkData>()
    val pageState: LiveData<LinkData> get() = data

    val action = MutableLiveData<LinkAction>()

    init {
        // The first state asks the screen to load the link.
        viewModelScope.launch { LinkDataInitSuspend(this@LinkViewModel).invoke(this) }
    }
}
