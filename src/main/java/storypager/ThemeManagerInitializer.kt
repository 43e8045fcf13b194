package storypager

import app.di.FeatureComponent
import com.torsano.ui.pager.StoryPagerActivity
import theme.ThemeProvider

/** The theme of the viewer's scope (its FeatureComponent's ThemeProvider). */
class ThemeManagerInitializer(
    private val activity: StoryPagerActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> ThemeProvider {
    override fun invoke(): ThemeProvider = (activity.scope.value as FeatureComponent).themeProvider.get()
}
