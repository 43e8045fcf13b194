package app.storyteller3

import androidx.lifecycle.ViewModel
import app.logging.BaseLogger
import com.torsano.getDi

/**
 * A stories SDK view model; [logger] is the SDK's log (StorytellerDi.loggingService).
 */
abstract class BaseViewModel : ViewModel() {
    companion object {
        fun logger(): BaseLogger = getDi().loggingService
    }
}
