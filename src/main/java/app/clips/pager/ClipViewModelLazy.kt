package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner
import com.torsano.ui.pager.ClipViewModel
import app.di.FeatureComponent

// Two producers share this class; kind selects which one runs.
class ClipViewModelLazy(private val target: Any, private val kind: Int) : () -> Any {

    /**
     * Kind 0 expects a ClipViewModel target, other kinds a ViewModelStoreOwner producer;
     * mismatches throw ClassCastException.
     */
    override fun invoke(): Any = when (kind) {
        0 -> ((target as ClipViewModel).component as FeatureComponent).clipServiceProvider.get()
        else -> (target as () -> ViewModelStoreOwner)()
    }

}
