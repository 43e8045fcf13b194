/*
 * Holds modifier, title and color so header(color, modifier, title) can be passed around and
 * invoked as a no-argument composable lambda.
 */
package profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ProfileHeaderContent(
    private val modifier: Modifier,
    private val title: String,
    private val color: Long,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        header(color, modifier, title)
    }
}
