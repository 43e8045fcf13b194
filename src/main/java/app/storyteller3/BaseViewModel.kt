package app.storyteller3

import androidx.lifecycle.ViewModel
import androidx.datastore.preferences.protobuf.n_2
import app.logging.BaseLogger

/** The stories SDK's view models' base: a view model with the SDK's logger at hand. */
abstract class BaseViewModel : ViewModel() {
    companion object {
        /** The SDK hub's logger. */
        fun logger(): BaseLogger = n_2.c().loggingService
    }
}
