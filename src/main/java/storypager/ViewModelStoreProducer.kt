/*
 * Hands out the activity's view model store, so view models kept in it live as long as the
 * activity's store does.
 */
package storypager

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** The activity's own view model store. */
class ViewModelStoreProducer(
    private val activity: ComponentActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
