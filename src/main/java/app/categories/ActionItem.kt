/*
 * Renders one lazy-list item as a 10dp spacer followed by an ActionButton whose click passes
 * OnboardingNavigation.OnboardingNavigationStart to onActionClick. The click lambda is kept in the
 * composer's remembered slot. It is rebuilt only when onActionClick changes identity or nothing is
 * stored yet, so recompositions with the same callback reuse one OnClickLambda.
 */
package app.categories

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.base.BaseModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class ActionItem(
    val onActionClick: (BaseModel) -> Unit
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, flags: Int) {
        // The body is skipped when flags masked with 81 equal 16 and the composer allows skipping;
        // for example, flags 16 gives 16 and 81 = 16.
        if (flags and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Spacer(
                Modifier.height(10.dp),
                composer
            )
            composer.startReplaceableGroup(1718068538)
            val callback = onActionClick
            val changed = composer.changedInstance(callback)
            val active = composer.rememberedValue()
            var action = active
            if (changed || active === Composer.Empty) {
                val localCallback = callback
                val instance = OnClickLambda(localCallback)
                action = instance
                composer.updateRememberedValue(instance)
            }
            val onClick = action as Function0<Unit>
            composer.endReplaceableGroup()
            ActionButton(null, null, null, onClick, composer, 0, 7)
        }
    }
}
