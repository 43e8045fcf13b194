package app.pager.flows

import theme.ThemeProvider

/** The quiz page's theme: its scope's theme provider (QuizFragment.themeProvider, for QuizView). */
class QuizThemeLambda(private val fragment: Any, private val kind: Int) : () -> ThemeProvider {
    override fun invoke(): ThemeProvider = (fragment as QuizFragment).featureComponent.themeProvider.get()
}
