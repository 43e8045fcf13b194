package app.clips.pager

import androidx.fragment.app.Fragment
import app.pager.flows.QuizFragment as DataSourceListFragment
import com.torsano.ui.pager.StorytellerClipsFragment

class ArgumentLambda(
    private val fragment: Fragment,
    private val type: Int
) : () -> Any? {
    // Type 0 reads the remember-last flag from the arguments; any other value resolves the fragment's data source.
    override fun invoke(): Any? = when (type) {
        // Missing argument defaults to false; requireArguments throws if no arguments were set.
        0 -> (fragment as StorytellerClipsFragment).requireArguments().getBoolean("ARG_IS_REMEMBER_LAST", false)
        else -> {
            val listFragment = fragment as DataSourceListFragment
            // Uses the fragment's own manager and key.
            listFragment.featureComponent
        }
    }
}
