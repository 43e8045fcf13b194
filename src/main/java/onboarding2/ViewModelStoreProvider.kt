/*
 * Supplies the activity's view model store, looked up each time it is invoked.
 */
package onboarding2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

public final class ViewModelStoreProvider(activity: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Set by init during construction, so invoke never finds it uninitialized.
     */
    private lateinit var activity: ComponentActivity

    init {
        this.activity = activity
    }

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
