/*
 * Receives Storyteller list callbacks and logs each one. When a load finishes, it turns the
 * outcome into a true or false content-available event on a shared flow, which callers collect to
 * decide whether to show the list.
 */
package app.storyteller.sample

import android.util.Log
import com.torsano.domain.entities.Error
import com.torsano.ui.list.StorytellerListViewDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

class StorytellerDelegate2 : StorytellerListViewDelegate {

     /**
      * SupervisorJob keeps one failed emit coroutine from cancelling the scope for later ones.
      * Emits run on the main thread.
      */
     val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * With no replay or buffer, a value emitted while nobody collects is dropped, so collectors
     * must subscribe before a load completes.
     */
    val contentAvailableFlow = MutableSharedFlow<Boolean>()
    /**
     * Refers to the same mutable flow.
     */
    val contentAvailableState = contentAvailableFlow

    override fun onDataLoadStarted() {
        Log.i("Storyteller Sample", "onDataLoadStarted callback")
    }

    override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) {
        Log.i("Storyteller Sample", "onDataLoadComplete callback: success $success, error ${error}, dataCount $dataCount")
        // Launched because emit suspends. The event is true only with success, no error, and at
        // least one item; for example, success with dataCount 0 emits false.
        scope.launch {
            if (success && error == null && dataCount > 0) {
                contentAvailableFlow.emit(true)
            } else {
                contentAvailableFlow.emit(false)
            }
        }
    }

    override fun onPlayerDismissed() {
        Log.i("Storyteller Sample", "onPlayerDismissed callback")
    }
}
