/*
 * Returns the same captured fragment on every call, for code that expects a fragment supplier.
 */
package app.clips.pager

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

internal class FragmentProvider(
    private val fragment: Fragment,
) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment = fragment
}
