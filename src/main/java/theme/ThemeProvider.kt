package theme

import android.content.Context
import app.serialization2.ThemeMode
import app.serialization2.UiTheme
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiThemeBuilder

/**
 * The stories theme of one scope: the [theme] a list view or an open call sets (null until then)
 * and the list's light/dark [listStyle]. [resolve] picks the variant the scope's screens are drawn
 * with.
 */
class ThemeProvider {
    var theme: UiTheme? = null
    var listStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO

    /** While no theme is set, the SDK's default theme (built afresh, as Storyteller's own default is). */
    /** [uiTheme] as the clip category page reads it. */
    val uiTheme: UiTheme get() = uiTheme()

    fun uiTheme(): UiTheme = theme ?: UiThemeBuilder().apply {
        name = "default"
    }.buildTheme(ThemeMode.LIGHT_AND_DARK)

    fun resolve(context: Context): UiTheme.Theme = uiTheme().resolve(context, listStyle)

    /** [resolve] under the name the page fragments call (StoryScopeHolderB, FragmentWithArgs). */
    fun resolveTheme(context: Context): UiTheme.Theme = resolve(context)
}
