/*
 * Supplies the poll page's theme lazily by casting the fragment to StorytellerEngagementFragment
 * and its pageInfo to FeatureComponent, so a wrong type throws ClassCastException only when
 * invoked.
 */
package app.pager.polls

import androidx.fragment.app.Fragment
import app.di.FeatureComponent
import app.pager.flows.StorytellerEngagementFragment
import theme.ThemeProvider

/** The poll page's theme: its scope's theme provider (StorytellerEngagementFragment.themeHolder). */
class ThemeHolderInitializer(private val fragment: Fragment, private val kind: Int) : () -> ThemeProvider {
    override fun invoke(): ThemeProvider =
        ((fragment as StorytellerEngagementFragment).pageInfo as FeatureComponent).themeProvider.get()
}
