package app.clips.pager

import androidx.lifecycle.lifecycleScope
import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.launch

/**
 * Variant 0 asks the clip detail view model's data provider for its configuration;
 * any other variant resets the pager of a clips fragment in its view lifecycle scope.
 */
class FragmentSetupLambda(private val `this`: Any, private val variant: Int) : () -> Any? {
    public override operator fun invoke(): Any? {
        // The variant picks the behaviour, and `this` must match it: a ClipDetailViewModel for 0,
        // a StorytellerClipsFragment otherwise; a mismatch throws a ClassCastException.
        return when (variant) {
            0 -> {
                val viewModel = `this` as ClipDetailViewModel
                viewModel.dataSourceComponent.value
            }
            else -> {
                val fragment = `this` as StorytellerClipsFragment
                // Launched in the view lifecycle scope so the reset is cancelled when the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = ResetPagerLambda(fragment))
                Unit
            }
        }
    }
}
