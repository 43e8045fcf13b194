package storydata

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** The activity's default creation extras (its intent extras among them). */
class CreationExtrasProducer(
    private val activity: ComponentActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
