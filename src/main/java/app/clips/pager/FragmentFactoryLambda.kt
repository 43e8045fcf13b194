/*
 * Builds a factory object chosen by caseIndex. Case 0 creates one from the ClipFragment's
 * category-choices controller using its liveEnabled string. Any other index wraps a
 * CategoryDetailsFragment's view model factory and category in a CategoryViewModelFactory.
 */
package app.clips.pager

import androidx.fragment.app.Fragment
import app.clips2.ClipsController
import app.stories.ui.CategoryViewModelFactory
import com.torsano.domain.entities.Category
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment
import kotlin.jvm.internal.Lambda

internal class FragmentFactoryLambda(
    private val fragment: Fragment,
    private val caseIndex: Int,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // The fragment must match the case: index 0 needs a ClipFragment and every other index a
        // CategoryDetailsFragment, or the cast throws.
        return when (caseIndex) {
            0 -> {
                val fragment = this.fragment as ClipFragment
                val repo  = fragment.categoryChoicesLazy
                // Both values are cast, so a controller of another type or a non-String
                // liveEnabled value throws ClassCastException.
                val factory = (repo.value as ClipsController).create(fragment.liveEnabledLazy.value as String)
                factory
            }
            else -> CategoryViewModelFactory(
                (fragment as CategoryDetailsFragment).viewModelFactory,
                fragment.categoryDetails.value as Category
            )
        }
    }
}
