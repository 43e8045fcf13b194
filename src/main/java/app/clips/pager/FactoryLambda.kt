package app.clips.pager

import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.Fragment
import app.screens.DataSourceFragment

class FactoryLambda(
    private val fragment: Fragment,
    private val type: Int
) : () -> Any? {
    // Type 0 builds the page change listener; any other value resolves the fragment's data source.
    override fun invoke(): Any? = when (type) {
        // Throws ClassCastException if type is 0 but the fragment is not a ClipPagerFragment.
        0 -> PagerPageChangeListener(fragment as ClipsFragment)
        else -> n_2.c().datasourceManager.provide((fragment as DataSourceFragment).dataSourceKey)
    }
}
