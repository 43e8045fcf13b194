package app.clips.pager

import androidx.fragment.app.Fragment
import com.torsano.ui.pager.StoryPagerActivity

// Two producers share this class; kind selects which one runs.
class ViewModelStoreOwnerProvider(private val target: Any, private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        // Kind 0 builds a new factory per call (the viewer's own, ViewModelFactoryProducer), which reads activity.scope.value when it creates.
        0 -> {
            val activity = target as StoryPagerActivity
            storypager.ViewModelFactoryProducer(activity, 0).invoke()
        }
        else -> target as Fragment
    }

}
