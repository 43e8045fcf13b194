package profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.base.BaseModel
import app.search3.TopBar
import com.valtalia.app.R
import androidx.compose.material3.MaterialTheme
import theme.topBarColor

/**
 * Top bar of the profile screen: shows the screen title and a back button.
 *
 * @param onBack Back navigation callback
 */
internal class ProfileScreen(private val onBack: (BaseModel) -> Unit) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // stringResource reads the current configuration, so the title updates after a locale
        // change.
        val title = stringResource(R.string.profile_screen_title)
        val color = topBarColor(MaterialTheme.colorScheme)
        // Keyed on onBack, so the handler is rebuilt only when the callback changes. A new handler
        // on every recomposition would hand TopBar a different lambda each time.
        val onBackClick = remember(onBack) { ProfileBackButtonAction(onBack) }
        TopBar(title = title, color = color, onBackClick = onBackClick)
    }
}
