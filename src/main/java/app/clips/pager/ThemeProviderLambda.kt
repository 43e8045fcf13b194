package app.clips.pager

import androidx.datastore.preferences.protobuf.n_2
import app.di.FeatureComponent
import theme.ThemeProvider

/** The theme of the stories opened outside any list (the global scope's ThemeProvider). */
object ThemeProviderLambda : () -> ThemeProvider {
    override fun invoke(): ThemeProvider =
        (n_2.c().storytellerGlobalDataSourceComponent as FeatureComponent).themeProvider.get()
}
