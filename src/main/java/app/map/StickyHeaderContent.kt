package app.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.address.UseLocationButton
import app.ixsavia.map.FindLocationEvent

internal class StickyHeaderContent(
    private val onClick: (FindLocationEvent) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(stickyHeader: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the changed bits mark the input unchanged and skipping is allowed.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(1361428632)
            val callbackChanged = composer.changed(onClick)
            // Reuses the stored handler so the button gets the same instance across
            // recompositions.
            var rememberedObject = composer.rememberedValue()
            // Builds a new handler on first composition or when the callback changes.
            if (callbackChanged || rememberedObject == Composer.Empty) {
                rememberedObject = CloseClickHandler(onClick)
                composer.updateRememberedValue(rememberedObject)
            }
            composer.endReplaceableGroup()
            // The remembered value is a CloseClickHandler here, so the cast holds.
            UseLocationButton(rememberedObject as () -> Unit, composer, 0x0)
        }
    }
}
