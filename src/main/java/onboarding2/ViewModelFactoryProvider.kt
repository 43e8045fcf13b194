/*
 * Returns the activity's default view model creation extras, read at each invocation rather than
 * captured at construction.
 */
package onboarding2

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

public final class ViewModelFactoryProvider(activity: ComponentActivity) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * Assigned in the init block, so it is always set before invoke can run.
     */
    private lateinit var activity: ComponentActivity


    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }


    init {
        this.activity = activity
    }
}
