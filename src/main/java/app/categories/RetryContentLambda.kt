/*
 * Stores the arguments of a CategoriesSection.ViewAllRow call and replays them with whatever
 * composer it is invoked with.
 */
package app.categories

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class RetryContentLambda(
    val changed: Int,
    val changed1: Int,
    val modifier: Modifier,
    val text: String,
    val onButtonClick: () -> Unit,
    val enabled: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, flags: Int) {
        // changed gets bit 1 set and goes through updateChangedFlags, while changed1 passes
        // through as is; for example, changed 0 becomes 1 before that call.
        CategoriesSection.ViewAllRow(
            modifier = modifier,
            text = text,
            onButtonClick = onButtonClick,
            enabled = enabled,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            changed1 = changed1
        )
    }
}
