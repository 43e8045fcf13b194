/*
 * Loading-state slot for an async image. When the changed check or a non-skipping composer
 * requires it, the slot draws skeleton with the captured modifier, theme and enabled flag;
 * otherwise it skips the group and keeps the prior output.
 */
package app.story

import androidx.compose.ui.Modifier
import app.serialization2.Themes.Theme
import coil.compose.AsyncImagePainter
import m6.SubcomposeAsyncImageScope
import androidx.compose.runtime.Composer

class SubcomposeImageLambda(
    private val modifier: Modifier,
    private val painter: Theme,
    private val enabled: Boolean,
    private val changed: Int
) : Function4<SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int, Unit> {
    override fun invoke(
        scope: SubcomposeAsyncImageScope,
        scope2: AsyncImagePainter.State.Loading,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 641 != 128 || !composer.skipping)) {
            // skeleton's changed value merges the low bits of the captured flags with two masked
            // fields taken from those flags shifted right by 18.
            val shifted = this.changed shr 18
            skeleton(
                modifier, painter, enabled, composer,
                this.changed and 14 or (shifted and 112) or (shifted and 896), 0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
