package app.clips.pager

import app.pager.flows.QuizFragment
import theme.ThemeProvider

/** The quiz page's theme: its scope's theme provider (QuizFragment.themeProvider, for QuizView). */
class ThemeProviderLambda(private val fragment: Any, private val kind: Int) : () -> ThemeProvider {
    override fun invoke(): ThemeProvider = (fragment as QuizFragment).featureComponent.themeProvider.get()
}
